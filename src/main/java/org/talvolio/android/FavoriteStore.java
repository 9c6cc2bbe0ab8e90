/*
 * Keeps channel entries as XML in the app-private file favlist, parsed and edited with dom4j. The
 * constructor reads the file into document and records the largest channel id in the static
 * maxChannelId. addChannel and removeChannel edit document, serialize it into the static
 * xmlContent and rewrite the whole file through saveFile. New channels get maxChannelId + 1; the
 * counter is shared by all instances and is never lowered.
 */
package org.talvolio.android;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.DocumentException;
import org.dom4j.DocumentFactory;
import org.dom4j.DocumentHelper;

public final class FavoriteStore {

    /**
     * Starts at 1, so with no stored file the first added channel gets id 2; loading ids 3 and 7
     * raises it to 7, making the next id 8.
     */
    public static int maxChannelId = 1;
    private String fileName = "favlist";
    private Document document = null;
    
    /**
     * Set to a message only when parsing yields no document; otherwise it keeps its last value.
     */
    public String statusMessage = "";
    private Context context;

    public FavoriteStore(Context context)
    {
        this.context = context;
        loadFile();
    }

    /**
     * Holds the last text read from or written to favlist; it stays null until a non-empty file
     * parses or a channel is added or removed.
     */
    private static String xmlContent;
    public static String getXmlContent() { return xmlContent; }
    
    @SuppressWarnings("deprecation")
    private boolean loadChannels(String str) {
        boolean xmlLoadSuccess = false;
        try {
            // A DocumentException leaves document as it was, which is null on the first load, and
            // the check below reports that through statusMessage.
            document = DocumentHelper.parseText(str);
         } catch (DocumentException e) {
            e.printStackTrace();
         }
        if (document == null) {
            this.statusMessage = "no data is available";
        } else {
            xmlLoadSuccess = true;
            Iterator elementsByName = document.getRootElement().elementIterator("channel");
            while (elementsByName.hasNext()) {
                Element xmlElement = (Element) elementsByName.next();
                // An id attribute that is missing or not a number throws here, and neither
                // exception is caught in this class.
                int channelId = Integer.parseInt(xmlElement.attribute("id").getValue());
                if (channelId > maxChannelId) {
                    maxChannelId = channelId;
                }
            }
        }
        return xmlLoadSuccess;
    }
    
    private void deleteStoredFile() {
        context.deleteFile(fileName);
    }
    
    private static void setXmlContent(String str){
        xmlContent = str;
    }
    
    private void saveFile()
    {
        try {
            FileOutputStream stream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            try {
                // Callers must set xmlContent from document.asXML() before calling this, because
                // this method writes exactly that text.
                stream.write(xmlContent.getBytes("utf-8"));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                stream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    private void loadFile()
    {
        try {
            // If favlist does not exist yet, openFileInput throws FileNotFoundException, which the
            // outer catch handles, leaving document null until addChannel creates one.
            FileInputStream openFileInput = context.openFileInput(fileName);
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int len = 0;
            try {
                while ((len = openFileInput.read(buffer)) != -1) {
                    byteArrayOutputStream.write(buffer, 0, len);
                }
                String str = byteArrayOutputStream.toString();
                byteArrayOutputStream.close();
                // xmlContent is only replaced when the file is non-empty and parses; an empty file
                // leaves document null.
                if ((str != null) && !str.equals("") && loadChannels(str)) {
                    setXmlContent(str);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                openFileInput.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    public final String addChannel(int channelType, int channelId, String channelAddr, String channelName) {
        String statusString;
        if (document == null) {
            // With no loaded file, starts a new document whose root element is channels.
            document = DocumentFactory.getInstance().createDocument();
            document.addElement("channels");
        }
        Iterator elementsByName = document.getRootElement().elementIterator("channel");
        // addresses are compared without their "?token" part
        int indexOf = channelAddr.indexOf("?token");
        // e.g. two addresses that differ only after ?token count as the same channel.
        String strippedAddr = indexOf != -1 ? channelAddr.substring(0, indexOf) : channelAddr;
        boolean isExist = false;
        while (elementsByName.hasNext()) {
            String addr = ((Element) elementsByName.next()).attribute("addr").getValue();
            int tokenIndex = addr.indexOf("?token");
            if (tokenIndex != -1) {
                addr = addr.substring(0, tokenIndex);
            }
            isExist = addr.equals(strippedAddr);
            if (isExist) {
                break;
            }
        }
        if (isExist) {
            statusString = context.getString(R.string.chan_exists);
        } else {
            Element element = document.getRootElement().addElement("channel");
            element.setText(channelName);
            int newChannelId = maxChannelId + 1;
            // chid, type and the full address, token included, are stored as given; only the
            // comparison above strips the token.
            element.addAttribute("id", newChannelId + "");
            element.addAttribute("chid", channelId + "");
            element.addAttribute("type", channelType + "");
            element.addAttribute("addr", channelAddr + "");
            xmlContent = document.asXML();
            saveFile();
            // The counter is raised only after the file has been written with the new id.
            maxChannelId = newChannelId;
            
            statusString = context.getString(R.string.chan_added);
        }
        
        return statusString;
    }
    
    @SuppressWarnings("deprecation")
    public final void removeChannel(int channelId) {
        if (document != null) {
            Iterator elementsByName = document.getRootElement().elementIterator("channel");
            while (elementsByName.hasNext()) {
                Element xmlElement = (Element)elementsByName.next();
                // Only the first channel with a matching id is removed; an unknown id or a missing
                // document leaves the file untouched.
                if (Integer.parseInt(xmlElement.attribute("id").getValue()) == channelId) {
                    document.getRootElement().remove(xmlElement);
                    xmlContent = document.asXML();
                    saveFile();
                    return;                    
                }
            }
        }
    }
}
