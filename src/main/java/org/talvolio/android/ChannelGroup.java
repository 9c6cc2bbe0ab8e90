/*
 * One menu group: a GroupInfo header and a raw list the adapter reads as ChannelInfo.
 */
package org.talvolio.android;

import java.util.ArrayList;
import java.util.List;

public final class ChannelGroup {
	GroupInfo header;
    List children = new ArrayList();
}
