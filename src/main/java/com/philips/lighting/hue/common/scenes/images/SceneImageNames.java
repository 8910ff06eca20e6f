package com.philips.lighting.hue.common.scenes.images;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Interface containing a set of names of supplied scene background images.
 */
public interface SceneImageNames {

    /** The set of names of supplied scene background images. */
    public static final Set<String> IMAGE_FILE_NAMES = new HashSet<String>(Arrays.asList("sunset.jpg", 
                                                                                         "pencils.jpg", 
                                                                                         "deepsea.jpg",
                                                                                         "dana.jpg",
                                                                                         "beach.jpg",
                                                                                         "ski.jpg",
                                                                                         "feetup.jpg",
                                                                                         "bluerain.jpg",
                                                                                         "taj.jpg",
                                                                                         "jump.jpg",
                                                                                         "hammock.jpg",
                                                                                         "robin.jpg",
                                                                                         "greece.jpg",
                                                                                         "fullbright.jpg",
                                                                                         "reading.jpg",
                                                                                         "riseandshine.jpg",
                                                                                         "twilight.jpg",
                                                                                         "snooze.jpg"));
}
