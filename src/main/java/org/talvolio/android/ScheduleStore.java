/*
 * Keeps recording schedules as XML in the app-private file recSchedule and exposes them as a list
 * of ScheduleItem. The constructor loads and parses that file. addChannel and removeChannel edit
 * the dom4j document, serialize it into cachedXml, write that to the file, parse it again to
 * rebuild the list, and then have TalvoLio.recorder re-arm its timers. cachedXml and maxChannelId
 * are static, so every instance shares them.
 */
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

import org.dom4j.DocumentFactory;

public final class ScheduleStore {
    private org.dom4j.Document document;
    private List schedules;
    private String fileName;
    public String errorMessage;
    /**
     * Last XML text that was loaded or written; set only after a successful parse on load, or
     * after an edit.
     */
    private static String cachedXml;
    /**
     * Highest id seen so far; starting at 1 makes the first added entry id 2. It never decreases,
     * so removing the newest entry does not free its id.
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

    private boolean parseXml(String xmlString) {
        try {
            // On a parse failure document keeps its previous value; during construction that is
            // null, so the list becomes null and errorMessage is set.
            this.document = org.dom4j.DocumentHelper.parseText(xmlString);
        } catch (org.dom4j.DocumentException e) {
            e.printStackTrace();
        }
        if (this.document != null) {
            Iterator nodes = this.document.getRootElement().elementIterator("channel");
            // The list is rebuilt from scratch, with new ScheduleItem objects, on every parse.
            this.schedules = new ArrayList();
            while (nodes.hasNext()) {
                org.dom4j.Element node = (org.dom4j.Element) nodes.next();
                // id, addr, startTime, type, duration and periodTime are required: a missing one
                // makes attribute() return null so getValue throws, and a non-integer value throws
                // NumberFormatException. Neither is caught here; only chid is optional, defaulting
                // to 0.
                int recordId = Integer.parseInt(node.attribute("id").getValue());
                if (recordId > maxChannelId) {
                    maxChannelId = recordId;
                }
                ScheduleItem item = new ScheduleItem(this);
                item.recordId = recordId;
                if (node.attribute("chid") != null) {
                    item.channelCode = Integer.parseInt(node.attribute("chid").getValue());
                }
                item.channelName = node.getText();
                item.address = node.attribute("addr").getValue();
                item.startTime = node.attribute("startTime").getValue();
                item.type = Integer.parseInt(node.attribute("type").getValue());
                item.duration = Integer.parseInt(node.attribute("duration").getValue());
                item.periodTime = Integer.parseInt(node.attribute("periodTime").getValue());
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

    /**
     * Removes only the file; the document, cachedXml and the list keep their contents.
     */
    private void deleteCacheFile() {
        this.context.deleteFile(this.fileName);
    }

    private void saveXmlFile() {
        try {
            // The file is replaced, not appended to. Failures are only logged.
            FileOutputStream fileOut = this.context.openFileOutput(this.fileName, Context.MODE_PRIVATE);
            try {
                fileOut.write(ScheduleStore.cachedXml.getBytes("utf-8"));
            } finally {
                fileOut.close();
            }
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
            try {
                while (true) {
                    int len = fileIn.read(buffer);
                    if (len == -1) {
                        break;
                    }
                    bais.write(buffer, 0, len);
                }
            } finally {
                fileIn.close();
            }
            String str = bais.toString();
            bais.close();
            // An empty file is not parsed and leaves the list null; cachedXml changes only when
            // parsing succeeds.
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
        if (this.document == null) {
            this.document = DocumentFactory.getInstance().createDocument();
            this.document.addElement("channels");
        }
        org.dom4j.Element newNode = this.document.getRootElement().addElement("channel");
        newNode.setText(channelName);
        // The new id is one above maxChannelId, so 5 becomes 6; the re-parse below already raises
        // maxChannelId to 6, and the later assignment sets the same value.
        int recordId = ScheduleStore.maxChannelId + 1;
        newNode.addAttribute("id", "" + recordId);
        newNode.addAttribute("chid", "" + channelCode);
        newNode.addAttribute("type", "0");
        // Concatenating with an empty string writes a null address or startTime as the text null.
        newNode.addAttribute("addr", "" + address);
        newNode.addAttribute("startTime", "" + startTime);
        newNode.addAttribute("duration", "" + duration);
        newNode.addAttribute("periodTime", "" + periodTime);
        ScheduleStore.cachedXml = this.document.asXML();
        saveXmlFile();
        // Re-parsing before scheduleRecords means this store's list already holds the new entry
        // when the timers are re-armed.
        parseXml(ScheduleStore.cachedXml);
        TalvoLio.recorder.scheduleRecords();
        ScheduleStore.maxChannelId = recordId;
        return this.context.getString(R.string.recording_schedule_add_successful) + " " + startTime;
    }

    /**
     * Null until a parse succeeds, so callers must check for it, as Recorder.scheduleRecords does.
     */
    public final List getSchedules() {
        return this.schedules;
    }

    public final void removeChannel(int recordId) {
        org.dom4j.Element elNode;
        if (this.document != null) {
            Iterator subNodes = this.document.getRootElement().elementIterator("channel");
            // Removes only the first channel element whose id equals recordId; with no match, or
            // with no document, nothing is saved or re-armed.
            do {
                if (!subNodes.hasNext()) {
                    return;
                }
                elNode = (org.dom4j.Element) subNodes.next();
            } while (Integer.parseInt(elNode.attribute("id").getValue()) != recordId);
            this.document.getRootElement().remove(elNode);
            ScheduleStore.cachedXml = this.document.asXML();
            saveXmlFile();
            parseXml(ScheduleStore.cachedXml);
            TalvoLio.recorder.scheduleRecords();
        }
    }
}
