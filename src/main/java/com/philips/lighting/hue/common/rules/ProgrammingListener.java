/*
 * Defines the callbacks SensorRuleManager sends while sensors are programmed. NO_OP is an
 * implementation that ignores both calls.
 */
package com.philips.lighting.hue.common.rules;

public interface ProgrammingListener {
    final public static ProgrammingListener NO_OP  =new NoOpProgrammingListener();

    void onProgrammingFinished();

    void onSensorProgramStart(String sensorIdentifier);

}
