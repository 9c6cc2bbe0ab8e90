/*
 * One schedule entry as ScheduleStore reads it. startTime has the form yyyy-MM-dd HH:mm:ss,
 * duration counts minutes, and periodTime counts days, with 0 meaning a single recording.
 */
package org.talvolio.android;

public final class ScheduleItem {
    final ScheduleStore owner;
    public int channelCode = 0;
    public String channelName = "";
    public int type = 0;
    public String address = "";
    public String startTime = "";
    public int duration = 0;
    public int periodTime = 0;
    /**
     * Matches the id attribute that ScheduleStore.removeChannel looks up.
     */
    public int recordId;

    public ScheduleItem(ScheduleStore store) {
        this.owner = store;
    }
}
