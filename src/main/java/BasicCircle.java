/*
 * A circle given by its center (m_baseX, m_baseY) and a vector m_subX/m_subY to a point on it,
 * whose length is the radius.
 */
import java.awt.Graphics;

class BasicCircle
    extends OpeCircle {

    public void paint(GeoCanvas parent, Graphics g, int mode) { 
	if (m_blinking == true) {
	    m_hide = (m_hide == false);
	    if (m_hide == true) {}
	}
	double cx = m_baseX;
	double cy = m_baseY;
	double dx = m_subX;
	double dy = m_subY;
	// e.g. sub (30,40) at center (100,100) gives r=50 and a 100x100 oval from (50,50).
	double r = Math.sqrt(dx * dx + dy * dy);
	int x1 = (int)Math.round(cx - r);
	int y1 = (int)Math.round(cy - r);
	int wid = (int)Math.round(r * 2.0);
	if (m_visible == true || mode == GeoCanvas.SET_VISIBLE) {
	    g.setColor(getObjColor(mode));
	    g.drawOval(x1, y1, wid, wid);
	}
    }

    public BasicCircle (String name, double baseX, double baseY, double subX, double subY, boolean visible) {
	super(name, baseX, baseY, subX, subY, visible);
	m_kind = "BasicCircle";
	m_dragable = true;
    }

    /**
     * move2 and setPos forward to the first related object, which must be set.
     */
    public void move2(int nx, int ny, int mx, int my) {
	m_relObj1.move(nx, ny, mx, my);
    }

    public void setPos(int x, int y) {
	m_relObj1.setPos(x, y);
    }

    /**
     * Keeps the center and makes the circle pass through the pointer, resizing it; the delta is
     * not used.
     */
    public void move(int nx, int ny, int mx, int my) {
	m_subX = nx - m_baseX;
	m_subY = ny - m_baseY;
    }
}
