package org.talvolio.android;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.a.r;

/**
 * Keeps the recording schedule as an XML document, saved in the private file recSchedule, along
 * with the ScheduleItem list parsed from it.
 */
public final class ScheduleStore {
    private org.a.p document;
    private List schedules;
    private String fileName;
    public String errorMessage;
    private static String cachedXml;
    /**
     * Static and only raised while parsing, so it holds the largest id seen; a new entry gets one
     * more, e.g. ids 3 and 7 give 8.
     */
    public static int maxChannelId = 1;
    private Context context;

    public ScheduleStore(Context context) {
        this.fileName = "recSchedule";
        this.document = null;
        this.errorMessage = "";
        this.context = context;
        loadXmlFile();
    }

    /**
     * Rebuilds schedules from the whole document each time; returns false and sets schedules to
     * null when no document exists.
     */
    private boolean parseXml(String xmlString) {
        try {
            this.document = org.a.s.b(xmlString);
        } catch (org.a.q e) {
            e.printStackTrace();
        }
        if (this.document != null) {
            Iterator nodes = this.document.f().q("channel");
            this.schedules = new ArrayList();
            while (nodes.hasNext()) {
                org.a.u node = (org.a.u) nodes.next();
                // id, addr, startTime, type, duration and periodTime are read without checks; a
                // non-numeric value throws NumberFormatException out of this method.
                int recordId = Integer.parseInt(node.m("id").l());
                if (recordId > maxChannelId) {
                    maxChannelId = recordId;
                }
                ScheduleItem item = new ScheduleItem(this);
                item.recordId = recordId;
                // chid is optional; when it is absent, channelCode stays 0.
                if (node.m("chid") != null) {
                    item.channelCode = Integer.parseInt(node.m("chid").l());
                }
                item.channelName = node.m();
                item.address = node.m("addr").l();
                item.startTime = node.m("startTime").l();
                item.type = Integer.parseInt(node.m("type").l());
                item.duration = Integer.parseInt(node.m("duration").l());
                item.periodTime = Integer.parseInt(node.m("periodTime").l());
                this.schedules.add(item);
            }
            return true;
        }
        this.errorMessage = "no data is available";
        this.schedules = null;
        return false;
    }

    public static String getCachedXml() {
        return ScheduleStore.cachedXml;
    }

    private static void setCachedXml(String str) {
        ScheduleStore.cachedXml = str;
    }

    private void deleteCacheFile() {
        this.context.deleteFile(this.fileName);
    }

    private void saveXmlFile() {
        try {
            // Mode 0 is MODE_PRIVATE: the file is replaced, not appended to. Failures are only
            // logged.
            FileOutputStream fileOut = this.context.openFileOutput(this.fileName, 0);
            fileOut.write(ScheduleStore.cachedXml.getBytes("utf-8"));
            fileOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        } catch (IOException e3) {
            e3.printStackTrace();
        }
    }

    private void loadXmlFile() {
        try {
            FileInputStream fileIn = this.context.openFileInput(this.fileName);
            ByteArrayOutputStream bais = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int len = fileIn.read(buffer);
                if (len == -1) {
                    break;
                }
                bais.write(buffer, 0, len);
            }
            String str = bais.toString();
            fileIn.close();
            bais.close();
            // cachedXml is set only when the file held a parsable document; a missing file leaves
            // schedules null.
            if (str != null && !str.equals("") && parseXml(str)) {
                ScheduleStore.cachedXml = str;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    public final String addChannel(int channelCode, String address, String channelName, String startTime, int duration, int periodTime) {
        // For the first entry, start an empty document whose root is channels.
        if (this.document == null) {
            this.document = r.a().b();
            this.document.d("channels");
        }
        this.document.f().q("channel");
        org.a.u newNode = this.document.f().d("channel");
        newNode.v(channelName);
        int recordId = ScheduleStore.maxChannelId + 1;
        newNode.b("id", "" + recordId);
        newNode.b("chid", "" + channelCode);
        // type is always written as 0.
        newNode.b("type", "0");
        newNode.b("addr", "" + address);
        newNode.b("startTime", "" + startTime);
        newNode.b("duration", "" + duration);
        newNode.b("periodTime", "" + periodTime);
        // Save, re-parse so getSchedules matches the file, then rearm the timers.
        ScheduleStore.cachedXml = this.document.c();
        saveXmlFile();
        parseXml(ScheduleStore.cachedXml);
        TalvoLio.updater.scheduleRecords();
        ScheduleStore.maxChannelId = recordId;
        return this.context.getString(R.string.recording_schedule_add_successful) + " " + startTime;
    }

    /**
     * Null until a document has been parsed.
     */
    public final List getSchedules() {
        return this.schedules;
    }

    /**
     * Removes the first channel with this id; an unknown id or a missing document changes nothing
     * and saves nothing.
     */
    public final void removeChannel(int recordId) {
        org.a.u elNode;
        if (this.document != null) {
            Iterator subNodes = this.document.f().q("channel");
            do {
                if (!subNodes.hasNext()) {
                    return;
                }
                elNode = (org.a.u) subNodes.next();
            } while (Integer.parseInt(elNode.m("id").l()) != recordId);
            this.document.f().a_(elNode);
            ScheduleStore.cachedXml = this.document.c();
            saveXmlFile();
            parseXml(ScheduleStore.cachedXml);
            TalvoLio.updater.scheduleRecords();
        }
    }
}
