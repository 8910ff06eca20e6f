package com.philips.lighting.hue.sdk.clip.serialisation;

import com.philips.lighting.hue.sdk.clip.RuleSerializer;

public class PHRuleSerializer1 extends ResponseSerializer implements RuleSerializer {
}
