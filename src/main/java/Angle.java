/*
 * Shows the size of the angle at the middle related point as a number next to the arc drawn by
 * AngleMark's paint, and lets the user drag that label. paint validates the three points, lets
 * super.paint draw the arc, then measures the triangle, rounds the angle and writes it at the
 * vertex plus the m_subX/m_subY offset that initPos, isInside and move share.
 */
import java.awt.Font;
import java.awt.Graphics;

class Angle
    extends AngleMark {

    public final static int DEGREE = 0;
    public final static int RADIAN = 1;
    public final static int GRAD = 2;

    public int m_unit;
    public String m_str;

    public void paint(GeoCanvas parent, Graphics g, int mode) {
	if (m_relObj1 == null || m_relObj1.m_valid == false ||
	    m_relObj2 == null || m_relObj2.m_valid == false ||
	    m_relObj3 == null || m_relObj3.m_valid == false) {
	    m_valid = false;
	    return;
	}
	m_valid = true;

	super.paint(parent, g, mode);
	if (m_blinking == true && m_hide == true) {}
	double x1 = m_relObj1.m_baseX;
	double y1 = m_relObj1.m_baseY;
	double x2 = m_relObj2.m_baseX;
	double y2 = m_relObj2.m_baseY;
	double x3 = m_relObj3.m_baseX;
	double y3 = m_relObj3.m_baseY;

	if (m_visible == true || mode == GeoCanvas.SET_VISIBLE) {
	    // a, b and c are the side lengths p1–p2, p2–p3 and p3–p1 of the triangle whose middle
	    // corner is the vertex being labelled.
	    double a = Math.sqrt ( (x1-x2) * (x1-x2) + (y1-y2) * (y1-y2) );
	    double b = Math.sqrt ( (x2-x3) * (x2-x3) + (y2-y3) * (y2-y3) );
	    double c = Math.sqrt ( (x3-x1) * (x3-x1) + (y3-y1) * (y3-y1) );
	    double kaku = kakucalc ( a, b, c );
	    // Rounds to the nearest half: 37.3 becomes 74.6, then 75, then 37.5, so the text ends in
	    // .0 or .5.
	    kaku = Math.round(kaku * 2) / 2.0;
	    
	    m_str = Double.toString(kaku);
	    StringBuffer sb = new StringBuffer(m_str);
	    // keep one digit after the decimal point
	    for (int i = 0; i < sb.length(); i++) {
		if (sb.charAt(i) == '.') {
		    sb.setLength(i + 2);
		    break;
		}
	    }
	    m_str = new String(sb);

	    Font f = g.getFont();
	    f.getSize();
	    // The label uses a 16-point copy of the current font, which stays set on g afterwards; the
	    // +16 puts the baseline 16 pixels below the offset point.
	    Font fn = new Font(f.getName(), f.getStyle(), 16);
	    g.setFont(fn);
	    g.drawString(m_str, (int)Math.round(x2 + m_subX), (int)Math.round(y2 + m_subY) + 16);
	}
    }

    public Angle(String name, double baseX, double baseY, double subX, double subY, boolean visible) {
	super(name, baseX, baseY, subX, subY, visible);
	m_kind = "Angle";
	m_subKind = "Angle";
	m_dragable = true;
	m_unit = DEGREE;
    }

    /**
     * Needs all three related objects set. Starts 5 pixels below the vertex, then pushes 20 pixels
     * along the dominant axis and 10 along the other, toward the midpoint of the outer points;
     * e.g. vertex (100,100) with ends (150,100) and (100,140) gives xx=25, yy=20, so the offset
     * becomes (20,15).
     */
    public void initPos() {
	m_subX = 0;
	m_subY = 5;
	int x1 = (int)Math.round(m_relObj1.m_baseX);
	int y1 = (int)Math.round(m_relObj1.m_baseY);
	int x2 = (int)Math.round(m_relObj2.m_baseX);
	int y2 = (int)Math.round(m_relObj2.m_baseY);
	int x3 = (int)Math.round(m_relObj3.m_baseX);
	int y3 = (int)Math.round(m_relObj3.m_baseY);
	int xx = (x1 + x3)/2 - x2;
	int yy = (y1 + y3)/2 - y2;
	if (xx >= 0 && yy >= 0) {
	    if (xx >= yy) {
		m_subX += 20; m_subY += 10;
	    } else {
		m_subX += 10; m_subY += 20;
	    }
	} else if (xx >= 0 && yy < 0) {
	    if (xx >= -yy) {
		m_subX += 20; m_subY -= 10;
	    } else {
		m_subX += 10; m_subY -= 20;
	    }
	} else if (xx < 0 && yy >= 0) {
	    if (-xx >= yy) {
		m_subX -= 20; m_subY += 10;
	    } else {
		m_subX -= 10; m_subY += 20;
	    }
	} else if (xx < 0 && yy < 0) {
	    if (-xx >= -yy) {
		m_subX -= 20; m_subY -= 10;
	    } else {
		m_subX -= 10; m_subY -= 20;
	    }
	}
    }

    /**
     * The 32x16 box starts at the same vertex-plus-offset point paint writes from, covering the
     * text above its baseline; edges are excluded.
     */
    public boolean isInside(int x, int y) {
	double xx = m_relObj2.m_baseX + m_subX;
	double yy = m_relObj2.m_baseY + m_subY;
	if (x > xx && x < xx+32 && y > yy && y < yy+16) {
	    return true;
	} else {
	    return false;
	}
    }

    /**
     * Only the drag delta is used, so the label follows the mouse while the vertex stays put.
     */
    public void move(int nx, int ny, int mx, int my) {
	m_subX += mx;
	m_subY += my;
    }
}
