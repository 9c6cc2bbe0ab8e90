package org.talvolio.android;

import java.util.ArrayList;
import java.util.List;

public final class ChannelGroup {
	ChannelGroup2 header;
    List children = new ArrayList();
}
