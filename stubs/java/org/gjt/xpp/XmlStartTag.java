// Stands in for XPP's org.gjt.xpp.XmlStartTag, which ProxyXmlStartTag implements with private methods only.
package org.gjt.xpp;

/**
 * Empty here, while XPP's interface declares the start tag's accessors.
 */
public interface XmlStartTag {
}
