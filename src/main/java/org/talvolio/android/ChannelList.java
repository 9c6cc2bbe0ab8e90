/*
 * Keeps a server channel list as XML in the shared static xml field and parses it into groups of
 * channel ids plus a map from id to ChannelInfo. fetchChannels builds the request URL and starts
 * FetchChannelsThread, which stores the response in xml, calls parseChannels and then saveCache.
 * loadCache reads the cached file back into xml and parses it. buildAdapter needs a successful
 * parse first, because it reads the channels map and groups. It shows either the parsed groups or
 * one default group holding every channel in ChannelComparator order. Results reach the UI through
 * numbered messages on TalvoLio.handler.
 */
package org.talvolio.android;

import android.content.Context;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

/**
 * A self-manageable object for maintaining a list of Channels.
 *
 */
public final class ChannelList {
	/**
	 * Static, so every instance shares it; loadCache and FetchChannelsThread write it, and
	 * parseChannels and saveCache read it.
	 */
	public static String xml;

	private Context context;
	
	/**
	 * Name of the private app file that holds the cached XML.
	 */
	private String fileName = "chlist";
	
	/**
	 * GroupInfo entries in document order, each holding its channel ids in ascending order;
	 * parseChannels replaces the list on each successful parse.
	 */
	private List groups;
	
	/**
	 * Holds one group, used whenever listBy is above 0; its channels list is overwritten with all
	 * ids in comparator order.
	 */
	private List defaultGroups;
	
	String url;
	
	public String label, errorMessage;
	
	boolean loaded;
	
	ExpandableMenuAdapter adapter;
	
	/**
	 * A map relating channel IDs to detailed channel information.
	 */
	public HashMap channels;
	
	/**
	 * Constructor.
	 * 
	 * @param ctx The context used for resources, local files and the adapter.
	 */
	public ChannelList(Context ctx) {
		label = "";
		errorMessage = "";
		loaded = false;
		context = ctx;
		adapter = new ExpandableMenuAdapter(context);
		
		// The single default group takes its title from a string resource and uses it for both
		// languages.
		GroupInfo defaultGroup = new GroupInfo();
		defaultGroup.nameZh = context.getString(R.string.m1_1_title);
		defaultGroup.nameEn = defaultGroup.nameZh;
		defaultGroups = new ArrayList();
		defaultGroups.add(defaultGroup);
	}
	
	/**
	 * With listBy above 0 the index is ignored and every channel is returned in comparator order;
	 * otherwise the ids of groups[index] are resolved through the channels map.
	 */
	private ChannelInfo[] getChannelsOfGroup(int index) {
		ChannelInfo[] locals;
		List chsInu = new ArrayList();
		if (SessionConfig.getInstance().getListBy() > 0) {
			ChannelComparator cc = new ChannelComparator(this);
			TreeMap tm = new TreeMap(cc);
			// Only the key order matters here; the TreeMap keys are channel ids, and its values
			// are not read.
			tm.putAll(channels);
			Set set = tm.keySet();
			Iterator it = set.iterator();
			while (it.hasNext())
				chsInu.add(it.next());
			
			((GroupInfo)defaultGroups.get(0)).channels = chsInu;
		}
		else
			chsInu = ((GroupInfo)groups.get(index)).channels;
					
		locals = new ChannelInfo[chsInu.size()];
		for (int i = 0; i < chsInu.size(); i++)
			locals[i] = (ChannelInfo)channels.get(chsInu.get(i));
		
		return locals;
	}
	
	private String[] getGroupNames() {
		String[] sa = new String[groups.size()];
		for (int i = 0; i < groups.size(); i++) {
			sa[i] = ((GroupInfo)groups.get(i)).nameEn;
		}
		
		return sa;		
	}
	
	/**
	 * After deletion, the next loadCache finds no file and reports failure.
	 */
	public final void clearCache() {
		context.deleteFile(fileName);		
	}
		
	/**
	 * Saves the current channel list to a local file.
	 */
	public final void saveCache() {
		try {
			// MODE_PRIVATE replaces any earlier cache file instead of appending to it.
			FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			try {
				fos.write(xml.getBytes("utf-8"));
			} finally {
				fos.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Loads the channel list from a previous cache.
	 */
	public final boolean loadCache() {
		try {
			FileInputStream fis = context.openFileInput(fileName);
			
			// Reads the file into byte array outputStream and then converts
			// it into a readable channel list XML string
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();			
			// Copies the file in 1024-byte chunks until read returns -1.
			byte tmpBuffer[] = new byte[1024];
			try {
				int byteCount = fis.read(tmpBuffer);
				while (byteCount != -1) {
					outputStream.write(tmpBuffer, 0, byteCount);
					byteCount = fis.read(tmpBuffer);
				}
			} finally {
				fis.close();
			}
			
			xml = outputStream.toString();
			
			outputStream.close();
			
			// An empty file or a failed parse falls through to message 99; only a successful parse
			// sends 22.
			if (!xml.equals("") && parseChannels()) {
				TalvoLio.handler.sendEmptyMessage(22);
				return true;
			}
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Also reached when the file is missing or a read fails.
		TalvoLio.handler.sendEmptyMessage(99);	
		return false;
	}

	/**
	 * Fetches the list of channels from the server.
	 */
	public final void fetchChannels() {
		// The URL is rebuilt from config on every call, so the authid parameter is not appended
		// twice.
		url = SessionConfig.getChURL();
		
		// The endpoints value is added as authid, using & when the URL already has a query:
		// "list?x=1" becomes "list?x=1&authid=E", and "list" becomes "list?authid=E".
		if (!TalvoLio.userSession.authResult.endpoints.equals(""))
			if (url.indexOf("?") >= 0)
				url += "&authid=" + TalvoLio.userSession.authResult.endpoints;
			else
				url += "?authid=" + TalvoLio.userSession.authResult.endpoints;
		
		// Returns at once; the thread reports its result through the handler.
		new FetchChannelsThread(this).start();
	}
	
	/**
	 * Reads the xml raw data into formatted channel list structure.
	 */
	public final boolean parseChannels() {
		Document doc = null;
		try {
			// Malformed XML leaves doc null, which sets errorMessage and returns false.
			doc = DocumentHelper.parseText(xml);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		
		if (doc != null) {
			// The root's domain attribute is adopted only while no suffix name has been set.
			if (doc.getRootElement().attribute("domain") != null)
				if (SessionConfig.getInstance().getSuffixName().equals(""))
					SessionConfig.getInstance().setSuffixName(doc.getRootElement().attribute("domain").getValue());
			
			// New collections are assigned before the loop, so a NumberFormatException from a bad
			// attribute leaves them partly filled.
			groups = new ArrayList();
			channels = new HashMap();
			
			for (Iterator i = doc.getRootElement().elementIterator("group"); i.hasNext();) {
				Element g = (Element)i.next();
				GroupInfo cg = new GroupInfo();
				cg.groupId = Integer.parseInt(g.attribute("id").getValue());
				cg.nameEn = g.attribute("en").getValue();
				cg.nameZh = cg.nameEn;
				// An empty cn attribute keeps the English name as nameZh.
				if (!g.attribute("cn").getValue().equals(""))
					cg.nameZh = g.attribute("cn").getValue();
				cg.label = g.attribute("description").getValue();
				cg.channels = new ArrayList();
				for (Iterator ich = g.elementIterator("channel"); ich.hasNext();) {
					Element ch = (Element)ich.next();
					ChannelInfo info = new ChannelInfo();
					
					// A non-empty sid overrides id; the result keys the channels map, so a
					// repeated index in a later group replaces the earlier entry.
					info.index = Integer.parseInt(ch.attribute("id").getValue());
					if (ch.attribute("sid") != null)
						if (!ch.attribute("sid").getValue().equals(""))
							info.index = Integer.parseInt(ch.attribute("sid").getValue());
					
					// buildAdapter hides channels whose score is 1.
					info.score = Short.parseShort(ch.attribute("type").getValue());
					info.level = Short.parseShort(ch.attribute("btype").getValue());
					info.name = ch.element("name").attribute("en").getValue();
					info.nameZh = info.name;
					if (!ch.element("name").attribute("cn").getValue().equals(""))
						info.nameZh = ch.element("name").attribute("cn").getValue();
					info.bitrate = Integer.parseInt(ch.elementText("kbps"));
					info.quality = Short.parseShort(ch.elementText("qs"));
					info.maxRate = Short.parseShort(ch.elementText("qc"));
					info.tags = ch.elementText("stream_type");
					
					// Evaluates the channel rating
					short realrate = info.quality;
					short ratingrate = info.maxRate;
					// Quality below 20 gives 0 and quality 20–49 gives 1; otherwise the rating is
					// (maxRate+10)/20, so maxRate 90 gives 5 and maxRate 45 gives 2.
					info.rating = 5;
					if (realrate < 20) info.rating = 0;
					else if (realrate >= 20 && realrate < 50) info.rating = 1;
					else {
	            		info.rating = (short)((ratingrate+10)/20);
					}

					// One item only sets description and leaves extras null; with several,
					// description is the first item and extras maps every item's qt attribute to
					// its text, the first item included.
					if (ch.element("sop_address") != null) {
						List chs = ch.element("sop_address").elements("item");
						
						if (chs.size() == 1) {
							info.extras = null;
							info.description = ((Element)chs.get(0)).getText();							
						}
						else if (chs.size() > 1) {
							info.extras = new HashMap();
							info.description = ((Element)chs.get(0)).getText();
							
							for (int ii = 0; ii < chs.size(); ii++)
								info.extras.put(((Element)chs.get(ii)).attributeValue("qt"), ((Element)chs.get(ii)).getText());
						}
					}
					
					cg.channels.add(Integer.valueOf(info.index));
					channels.put(info.index, info);
				}
				
				// Integer natural order sorts each group's ids numerically.
				Collections.sort(cg.channels);
				groups.add(cg);
			}			
			return true;
		} else {
			errorMessage = "no data is available";
		}
		return false;
	}
	
	/**
	 * Returns null when listBy is 0 and nothing has been parsed, or when listBy is negative;
	 * otherwise it returns the same adapter refilled.
	 */
	public final ExpandableMenuAdapter buildAdapter() {
		adapter.clear();
		// Notifying after clear lets the view drop the old rows before the groups are rebuilt.
		adapter.notifyDataSetChanged();
		int listBy = SessionConfig.getInstance().getListBy();
		Object[] grps = null;
		if (listBy > 0) {
			grps = defaultGroups.toArray();
		} else if (listBy == 0 && groups != null) {
			grps = groups.toArray();			
		}
		
		ChannelInfo[] infos;
		if (grps != null) {
			List group = adapter.getGroups();
			for (int i = 0; i < grps.length; i++) {
			    ChannelGroup gCh = new ChannelGroup();
			    gCh.header = (GroupInfo)grps[i];
			    
				List chsInu = new ArrayList();
				// With listBy above 0, grps holds only the default group, so the sorted id list is
				// built once.
				if (SessionConfig.getInstance().getListBy() > 0) {
					ChannelComparator cc = new ChannelComparator(this);
					TreeMap tm = new TreeMap(cc);
					tm.putAll(channels);
					Set set = tm.keySet();
					Iterator it = set.iterator();
					while (it.hasNext())
						chsInu.add(it.next());
					
					((GroupInfo)defaultGroups.get(0)).channels = chsInu;
				}
				else
					chsInu = ((GroupInfo)groups.get(i)).channels;
							
				infos = new ChannelInfo[chsInu.size()];
				for (int i2 = 0; i2 < chsInu.size(); i2++)
					infos[i2] = (ChannelInfo)channels.get(chsInu.get(i2));
	
			    for(int j=0; j < infos.length; j++) {
			        // Channels with score 1 are left out of the children.
			        if (infos[j].score != 1) gCh.children.add(infos[j]);
			    }
			    
			    group.add(gCh);
			}
			adapter.setGroups(group);
			return adapter;
		}
		
		return null;
	}
}
