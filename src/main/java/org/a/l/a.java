package org.a.l;

import java.util.ArrayList;
import java.util.Iterator;

import org.a.az;
import org.a.d_2;
import org.a.i.h;
import org.a.r;
import org.a.u;
import org.gjt.xpp.XmlStartTag;

// XPP start tag backed by an element node
public final class a
        implements XmlStartTag {

    private u a;
    private r b;

    /**
     * The node stays null until b(name, namespace) builds one through the factory; until then the
     * attribute getters return null or 0.
     */
    public a() {
        b = r.a();
    }

    private a(final u node) {
        this.a = node;
        b = r.a();
    }

    public final u a() {
        return a;
    }

    private void a(final String name, final String namespace, final String value) {
        final az qname2 = az.a( namespace, name );
        a.a( qname2, value );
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

            a.d(prefix, name);
        } else {
            final az qname2 = az.a( namespace, name );
            a.a( qname2, value );
        }
    }

    private void b() {
        a = null;
    }

    private void b(final String name, final String namespace) {
        a = b.a(namespace, name);
    }

    /**
     * Only nodes created after this call use the new factory.
     */
    private void a(final r factory) {
        this.b = factory;
    }

    private r k() {
        return b;
    }

    // Looks up the first attribute with the given local name and hands it (or null) to the node
    private boolean b(final String name) {
        if (a != null) {
            d_2 found = null;
            for (final Iterator iter = a.r(); iter.hasNext();) {
                final d_2 attribute = (d_2) iter.next();
                // A null e() throws here. a(String) compares the other way round, so there a null
                // name throws instead.
                if (attribute.e().equals(name)) {
                    found = attribute;
                    break;
                }
            }
            return a.b(found);
        }
        return false;
    }

    private String a(final String name) {

        if (a != null) {
            for (final Iterator iter = a.r(); iter.hasNext();) {
                final d_2 attribute = (d_2) iter.next();
                if (name.equals(attribute.e())) {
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
        return a.h();
    }

    private String i() {
        return a.i();
    }

    /**
     * Does nothing unless the node is an h.
     */
    private void g(final int index) {
        if (a instanceof h)
            ((h) a).f(index);
    }

    private void d() {
        if (a != null) {
            a.c(new ArrayList());
        }
    }

    /**
     * An empty prefix is reported as null, the same as a missing attribute or node.
     */
    private String c(final int index) {
        if (a != null) {
            final d_2 attribute = a.b(index);
            if (attribute != null) {
                String prefix = null;
                prefix = attribute.d();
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
        return a != null ? a.q() : 0;
    }

    private String a(final String namespace, final String name) {

        if (a != null) {
            for (final Iterator iter = a.r(); iter.hasNext();) {
                final d_2 attribute = (d_2) iter.next();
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
     * Null both when there is no node and when b(index) finds nothing; the getters below follow
     * the same rule.
     */
    private String a(final int index) {
        if (a != null) {
            final d_2 attribute = a.b(index);
            return attribute != null ? attribute.getNamespaceURI() : null;
        } else {
            return null;
        }
    }

    private String b(final int index) {
        if (a != null) {
            final d_2 attribute = a.b(index);
            return attribute != null ? attribute.getName() : null;
        } else {
            return null;
        }
    }

    private String d(final int index) {
        if (a != null) {
            final d_2 attribute = a.b(index);
            return attribute != null ? attribute.e() : null;
        } else {
            return null;
        }
    }

    private String e(final int index) {
        if (a != null) {
            final d_2 attribute = a.b(index);
            return attribute != null ? attribute.getValue() : null;
        } else {
            return null;
        }
    }

    private boolean c(final String namespace, final String name) {

        boolean result = false;
        if (a != null) {
            final az qname = az.a( name, namespace );
            final d_2 attr = a.c( qname );
            result = a.b( attr );
        }
        return result;
    }

    private void e() {
        if (a != null) {
            a.c(new ArrayList());
        }
    }

    private boolean f(final int index) {
        if (a != null) {
            final d_2 attribute = a.b(index);
            // A null d() gives false rather than throwing.
            return attribute != null ? "xmlns".equals(attribute.d()) : false;
        } else {
            return false;
        }
    }

    private void j() {
        a = null;
    }
}
