/*
 * Plain data holder for a channel group. Its one method builds the label shown for the group,
 * picking the name by the session language and appending the channel count.
 */
package org.talvolio.android;

import java.util.List;

/**
 * A channel group with an English and a Chinese name, and the channels it contains.
 */
public final class GroupInfo {
    public int groupId;
    public String key;
    public String nameEn;
    public String nameZh;
    public short level;
    public short rank;
    public String label;
    public List channels;
    
    public final String getDisplayName() {
        // A language starting with "zh_" selects the Chinese name. The count suffix gives, e.g.,
        // "News [12]". channels must be non-null.
        if (SessionConfig.getInstance().getLanguage().startsWith("zh_")) {
            return nameZh + " [" + channels.size() + "]";
        }
        return nameEn + " [" + channels.size() + "]";
    }
}
