/*
 * A freely placed line that paints itself with the endpoints calcPos leaves in m_fromX through
 * m_toY.
 */
import java.awt.Graphics;

class BasicLine
    extends OpeLine {

    public BasicLine (String name, double baseX, double baseY, double subX, double subY, boolean visible) {
	super(name, baseX, baseY, subX, subY, visible);
	m_kind = "BasicLine";
	m_dragable = true;
    }

    public void paint(GeoCanvas parent, Graphics g, int mode) {
	if (m_blinking == true) {
	    m_hide = (m_hide == false);
	    if (m_hide == true) {}
	}
	
	// calcPos runs on every paint, before the visibility check, so the endpoints stay current even
	// when hidden.
	calcPos(parent);
	if (m_visible == true || mode == GeoCanvas.SET_VISIBLE) {
	    g.setColor(getObjColor(mode));
	    g.drawLine(m_fromX, m_fromY, m_toX, m_toY);
	}
    }

}
