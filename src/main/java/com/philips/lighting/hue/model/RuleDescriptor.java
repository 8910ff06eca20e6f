/*
 * Holds a rule's title, active flag and SceneAction source; the constructor does not set count,
 * which starts at 0.
 */
package com.philips.lighting.hue.model;

import com.philips.lighting.hue.scene.SceneAction;

public final class RuleDescriptor
    {
    public String title;
    public boolean active = false;
    public SceneAction source;
    public int count = 0;


    public RuleDescriptor( final String title, final boolean active, final SceneAction source )
        {
        this.title = title;
        this.active = active;
        this.source = source;
        }
    }
