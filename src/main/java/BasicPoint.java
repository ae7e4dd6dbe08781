/*
 * A free point drawn as a filled rectangle placed by the inherited size and offset fields, with a
 * red ring around it when selected.
 */
import java.awt.Color;
import java.awt.Graphics;

class BasicPoint
    extends OpePoint {

    public void paint(GeoCanvas parent, Graphics g, int mode) {
	if (m_blinking == true) {
	    m_hide = (m_hide == false);
	    if (m_hide == true) {}
	}
	if (m_visible == true || mode == GeoCanvas.SET_VISIBLE) {
	    int x = (int)Math.round(m_baseX) - m_xoffset;
	    int y = (int)Math.round(m_baseY) - m_yoffset;
	    g.setColor(getObjColor(mode));
	    g.fillRect(x, y, m_xsize, m_ysize);

	    // The ring uses the second set of offset and size fields, so it can surround the square.
	    if (m_selected == true) {
		g.setColor(Color.red);
		x = (int)Math.round(m_baseX) - m_xoffset2;
		y = (int)Math.round(m_baseY) - m_yoffset2;
		g.drawOval(x, y, m_xsize2, m_ysize2);
	    }
	}
    }

    public BasicPoint (String name, double baseX, double baseY, double subX, double subY, boolean visible) {
	super(name, baseX, baseY, subX, subY, visible);
	m_kind = "BasicPoint";
	m_dragable = true;
    }

    /**
     * Copies through OpePoint's copy constructor; kind and draggability come from whatever that
     * sets.
     */
    public BasicPoint (BasicPoint src) {
	super(src);
    }
}
