/*
 * Adapts a dom4j Element to the XPP XmlStartTag interface. The tag keeps no start-tag data of its
 * own: every name and attribute call reads or changes the wrapped element. createElement builds
 * that element through the held DocumentFactory, which is the shared default instance unless
 * setDocumentFactory replaced it, and resetElement or clearElement drop it again. Attribute
 * lookups go three ways: by position through element.attribute(index), by qualified name by
 * walking attributeIterator, and by namespace URI plus local name. The element-name getters need a
 * node to be set, while every attribute method returns null, 0 or false when there is none.
 */
package org.dom4j.xpp;

import java.util.ArrayList;
import java.util.Iterator;

import org.dom4j.QName;
import org.dom4j.Attribute;
import org.dom4j.tree.AbstractElement;
import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.gjt.xpp.XmlStartTag;

// XPP start tag backed by an element node
public final class ProxyXmlStartTag
        implements XmlStartTag {

    /**
     * The node that all reads and writes go to. It is null from the public constructor until
     * createElement sets it, and null again after resetElement or clearElement.
     */
    private Element element;
    /**
     * Used only when createElement builds a node; an element already held keeps whatever factory
     * made it.
     */
    private DocumentFactory factory;

    /**
     * The node stays null until createElement builds one through the factory; until then the
     * attribute getters return null or 0.
     */
    public ProxyXmlStartTag() {
        factory = DocumentFactory.getInstance();
    }

    /**
     * The given node is held as it is, so changes made through this tag show in that node.
     */
    private ProxyXmlStartTag(final Element node) {
        this.element = node;
        factory = DocumentFactory.getInstance();
    }

    public final Element getElement() {
        return element;
    }

    private void addAttribute(final String name, final String namespace, final String value) {
        // Unlike the four-argument form, this one always adds an attribute and never a namespace
        // declaration.
        final QName qname2 = QName.get( namespace, name );
        element.addAttribute( qname2, value );
    }

    /**
     * In the namespace branch value is ignored; only the prefix and name reach the node.
     */
    private void addAttribute(
            final String name,
            final String namespace,
            final String value,
            final boolean isNamespace) {
        if (isNamespace) {
            String prefix = "";

            // If the namespace is on the form prefix:xxx, then the prefix should
            // be 'prefix'.
            final int pos = namespace.indexOf(':');
            // pos > 0 leaves a leading colon unsplit: "xs:foo" gives "xs", while ":foo" and "foo"
            // give "".
            if (pos > 0) {
                prefix = namespace.substring(0,pos);
            }

            // Here name is passed as the namespace URI and bound to the prefix cut from namespace;
            // no attribute is added in this branch.
            element.addNamespace(prefix, name);
        } else {
            final QName qname2 = QName.get( namespace, name );
            element.addAttribute( qname2, value );
        }
    }

    private void resetElement() {
        element = null;
    }

    private void createElement(final String name, final String namespace) {
        // Replaces any node held before; the old node is left untouched and is no longer reached
        // from here.
        element = factory.createElement(namespace, name);
    }

    /**
     * Only nodes created after this call use the new factory.
     */
    private void setDocumentFactory(final DocumentFactory factory) {
        this.factory = factory;
    }

    private DocumentFactory getDocumentFactory() {
        return factory;
    }

    // Looks up the first attribute with the given qualified name and hands it (or null) to the node
    private boolean removeAttributeByRawName(final String name) {
        if (element != null) {
            Attribute found = null;
            for (final Iterator iter = element.attributeIterator(); iter.hasNext();) {
                final Attribute attribute = (Attribute) iter.next();
                // A null raw name throws here. getAttributeValueByRawName compares the other way
                // round, so there a null name throws instead.
                if (attribute.getQualifiedName().equals(name)) {
                    found = attribute;
                    break;
                }
            }
            // Only the first attribute with a matching raw name is removed, even if several share
            // that name.
            return element.remove(found);
        }
        return false;
    }

    private String getAttributeValueByRawName(final String name) {

        if (element != null) {
            for (final Iterator iter = element.attributeIterator(); iter.hasNext();) {
                final Attribute attribute = (Attribute) iter.next();
                // The first attribute whose qualified name matches wins; null covers both no match
                // and no node.
                if (name.equals(attribute.getQualifiedName())) {
                    return attribute.getValue();
                }
            }
        }
        return null;
    }

    /**
     * The name getters dereference the node without a null check, so a node must be set first.
     */
    private String getLocalName() {
        return element.getName();
    }

    private String getNamespaceUri() {
        return element.getNamespaceURI();
    }

    private String getPrefix() {
        return element.getNamespacePrefix();
    }

    private String getRawName() {
        return element.getQualifiedName();
    }

    /**
     * Does nothing unless the node is an AbstractElement.
     */
    private void ensureAttributesCapacity(final int index) {
        if (element instanceof AbstractElement)
            ((AbstractElement) element).ensureAttributesCapacity(index);
    }

    private void removeAttributes() {
        if (element != null) {
            // A fresh empty list replaces the attributes, so every attribute goes at once;
            // clearAttributes does exactly the same.
            element.setAttributes(new ArrayList());
        }
    }

    /**
     * An empty prefix is reported as null, the same as a missing attribute or node.
     */
    private String getAttributePrefix(final int index) {
        if (element != null) {
            final Attribute attribute = element.attribute(index);
            if (attribute != null) {
                String prefix = null;
                prefix = attribute.getNamespacePrefix();
                // Checking both null and length means an empty prefix and a missing one both give
                // null.
                if (prefix != null && prefix.length() > 0) {
                    return prefix;
                } else {
                    return null;
                }

            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 0 when there is no node.
     */
    private int getAttributeCount() {
        return element != null ? element.attributeCount() : 0;
    }

    private String getAttributeValueByName(final String namespace, final String name) {

        if (element != null) {
            for (final Iterator iter = element.attributeIterator(); iter.hasNext();) {
                final Attribute attribute = (Attribute) iter.next();
                // Both arguments must be non-null. Attributes with a null namespace URI never
                // match.
                if (namespace.equals(attribute.getNamespaceURI())

                        && name.equals(attribute.getName())) {
                    return attribute.getValue();
                }
            }
        }
        return null;
    }

    /**
     * Null both when there is no node and when attribute(index) is null; the getters below follow
     * the same rule.
     */
    private String getAttributeNamespaceUri(final int index) {
        if (element != null) {
            final Attribute attribute = element.attribute(index);
            return attribute != null ? attribute.getNamespaceURI() : null;
        } else {
            return null;
        }
    }

    private String getAttributeLocalName(final int index) {
        if (element != null) {
            final Attribute attribute = element.attribute(index);
            return attribute != null ? attribute.getName() : null;
        } else {
            return null;
        }
    }

    private String getAttributeRawName(final int index) {
        if (element != null) {
            final Attribute attribute = element.attribute(index);
            return attribute != null ? attribute.getQualifiedName() : null;
        } else {
            return null;
        }
    }

    private String getAttributeValue(final int index) {
        if (element != null) {
            final Attribute attribute = element.attribute(index);
            return attribute != null ? attribute.getValue() : null;
        } else {
            return null;
        }
    }

    private boolean removeAttributeByName(final String namespace, final String name) {

        boolean result = false;
        if (element != null) {
            final QName qname = QName.get( name, namespace );
            final Attribute attr = element.attribute( qname );
            // element.attribute returns null when no attribute has that qname, and that null is
            // what is handed to remove.
            result = element.remove( attr );
        }
        return result;
    }

    private void clearAttributes() {
        if (element != null) {
            element.setAttributes(new ArrayList());
        }
    }

    private boolean isAttributeNamespaceDeclaration(final int index) {
        if (element != null) {
            final Attribute attribute = element.attribute(index);
            // A null getNamespacePrefix() gives false rather than throwing.
            return attribute != null ? "xmlns".equals(attribute.getNamespacePrefix()) : false;
        } else {
            return false;
        }
    }

    private void clearElement() {
        // Same effect as resetElement: the factory is kept and only the node is dropped.
        element = null;
    }
}
