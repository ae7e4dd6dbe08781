/*
 * Places a point as the mirror image of relObj1 across either a point or a line (relObj2),
 * recomputed on every paint.
 */
import java.awt.Graphics;

class SymmetricalPoint extends BasicPoint {
	public SymmetricalPoint(String name, double baseX, double baseY, double subX, double subY, boolean visible) {
		super(name, baseX, baseY, subX, subY, visible);
		m_kind = "SymmetricalPoint";
	}
	public void paint(GeoCanvas parent, Graphics g, int mode) {
		if (m_relObj1 == null || !m_relObj1.m_valid ||
		    m_relObj2 == null || !m_relObj2.m_valid) {
			m_valid = false;
			return;
		}
		m_valid = true;
		
		if (m_blinking) {
			m_hide = !m_hide;
			if (m_hide) {
			}
		}
		if (m_relObj2.isSubKind("Point")) {
			OpePoint cp1, cp2;
			cp1 = (OpePoint)m_relObj1;
			cp2 = (OpePoint)m_relObj2;
			// Point reflection is 2*centre minus the source: (1,2) about (4,6) gives (7,10).
			m_baseX = (cp2.m_baseX - (cp1.m_baseX - cp2.m_baseX));
			m_baseY = (cp2.m_baseY - (cp1.m_baseY - cp2.m_baseY));
		} else if (m_relObj2.isSubKind("Line")) {
			double ax1, ay1, ax2, ay2, bx1, by1, bx2, by2;
			ax1 = m_relObj1.m_baseX;
			ay1 = m_relObj1.m_baseY;
			// The second pair of coordinates is relObj1 moved along the line's direction turned by
			// 90 degrees.
			ax2 = m_relObj1.m_baseX + m_relObj2.m_subY;
			ay2 = m_relObj1.m_baseY - m_relObj2.m_subX;
			bx1 = m_relObj2.m_baseX;
			by1 = m_relObj2.m_baseY;
			bx2 = m_relObj2.m_baseX + m_relObj2.m_subX;
			by2 = m_relObj2.m_baseY + m_relObj2.m_subY;
			DPoint p;
			p = kouten(
				ax1, ay1,
				ax2, ay2,
				bx1, by1,
				bx2, by2
			);
			// The result mirrors relObj1 through p; other kinds of relObj2 leave the previous
			// position unchanged.
			m_baseX = (p.x - (ax1 - p.x));
			m_baseY = (p.y - (ay1 - p.y));
		}

		int x = (int)Math.round(m_baseX) - m_xoffset;
		int y = (int)Math.round(m_baseY) - m_yoffset;
		if (m_visible || mode == GeoCanvas.SET_VISIBLE) {
			g.setColor(getObjColor(mode));
			g.fillRect(x, y, m_xsize, m_ysize);
		}
	}
}
