package org.a.l;

import java.util.ArrayList;
import java.util.Iterator;

import org.dom4j.QName;
import org.dom4j.Attribute;
import org.dom4j.tree.AbstractElement;
import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.gjt.xpp.XmlStartTag;

// XPP start tag backed by an element node
public final class a
        implements XmlStartTag {

    private Element a;
    private DocumentFactory b;

    /**
     * The node stays null until b(name, namespace) builds one through the factory; until then the
     * attribute getters return null or 0.
     */
    public a() {
        b = DocumentFactory.getInstance();
    }

    private a(final Element node) {
        this.a = node;
        b = DocumentFactory.getInstance();
    }

    public final Element a() {
        return a;
    }

    private void a(final String name, final String namespace, final String value) {
        final QName qname2 = QName.get( namespace, name );
        a.addAttribute( qname2, value );
    }

    /**
     * In the namespace branch value is ignored; only the prefix and name reach the node.
     */
    private void a(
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

            a.addNamespace(prefix, name);
        } else {
            final QName qname2 = QName.get( namespace, name );
            a.addAttribute( qname2, value );
        }
    }

    private void b() {
        a = null;
    }

    private void b(final String name, final String namespace) {
        a = b.createElement(namespace, name);
    }

    /**
     * Only nodes created after this call use the new factory.
     */
    private void a(final DocumentFactory factory) {
        this.b = factory;
    }

    private DocumentFactory k() {
        return b;
    }

    // Looks up the first attribute with the given local name and hands it (or null) to the node
    private boolean b(final String name) {
        if (a != null) {
            Attribute found = null;
            for (final Iterator iter = a.attributeIterator(); iter.hasNext();) {
                final Attribute attribute = (Attribute) iter.next();
                // A null raw name throws here. a(String) compares the other way round, so there
                // a null name throws instead.
                if (attribute.getQualifiedName().equals(name)) {
                    found = attribute;
                    break;
                }
            }
            return a.remove(found);
        }
        return false;
    }

    private String a(final String name) {

        if (a != null) {
            for (final Iterator iter = a.attributeIterator(); iter.hasNext();) {
                final Attribute attribute = (Attribute) iter.next();
                if (name.equals(attribute.getQualifiedName())) {
                    return attribute.getValue();
                }
            }
        }
        return null;
    }

    /**
     * f, g, h and i dereference the node without a null check, so a node must be set first.
     */
    private String f() {
        return a.getName();
    }

    private String g() {
        return a.getNamespaceURI();
    }

    private String h() {
        return a.getNamespacePrefix();
    }

    private String i() {
        return a.getQualifiedName();
    }

    /**
     * Does nothing unless the node is an AbstractElement.
     */
    private void g(final int index) {
        if (a instanceof AbstractElement)
            ((AbstractElement) a).ensureAttributesCapacity(index);
    }

    private void d() {
        if (a != null) {
            a.setAttributes(new ArrayList());
        }
    }

    /**
     * An empty prefix is reported as null, the same as a missing attribute or node.
     */
    private String c(final int index) {
        if (a != null) {
            final Attribute attribute = a.attribute(index);
            if (attribute != null) {
                String prefix = null;
                prefix = attribute.getNamespacePrefix();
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
    private int c() {
        return a != null ? a.attributeCount() : 0;
    }

    private String a(final String namespace, final String name) {

        if (a != null) {
            for (final Iterator iter = a.attributeIterator(); iter.hasNext();) {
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
    private String a(final int index) {
        if (a != null) {
            final Attribute attribute = a.attribute(index);
            return attribute != null ? attribute.getNamespaceURI() : null;
        } else {
            return null;
        }
    }

    private String b(final int index) {
        if (a != null) {
            final Attribute attribute = a.attribute(index);
            return attribute != null ? attribute.getName() : null;
        } else {
            return null;
        }
    }

    private String d(final int index) {
        if (a != null) {
            final Attribute attribute = a.attribute(index);
            return attribute != null ? attribute.getQualifiedName() : null;
        } else {
            return null;
        }
    }

    private String e(final int index) {
        if (a != null) {
            final Attribute attribute = a.attribute(index);
            return attribute != null ? attribute.getValue() : null;
        } else {
            return null;
        }
    }

    private boolean c(final String namespace, final String name) {

        boolean result = false;
        if (a != null) {
            final QName qname = QName.get( name, namespace );
            final Attribute attr = a.attribute( qname );
            result = a.remove( attr );
        }
        return result;
    }

    private void e() {
        if (a != null) {
            a.setAttributes(new ArrayList());
        }
    }

    private boolean f(final int index) {
        if (a != null) {
            final Attribute attribute = a.attribute(index);
            // A null getNamespacePrefix() gives false rather than throwing.
            return attribute != null ? "xmlns".equals(attribute.getNamespacePrefix()) : false;
        } else {
            return false;
        }
    }

    private void j() {
        a = null;
    }
}
