// Stands in for XPP's org.gjt.xpp.XmlStartTag, which org.a.l.a implements with private methods only.
package org.gjt.xpp;

public interface XmlStartTag {
}
