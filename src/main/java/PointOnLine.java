/*
 * Places a point on a line object (relObj1) and converts pointer drags into its parameters. On a
 * segment m_subX and m_subY are percentages from each end; on other line kinds m_subX is a signed
 * distance along the line's direction from its base point. paint recomputes the position through
 * calcPos before drawing.
 */
import java.awt.Color;
import java.awt.Graphics;

class PointOnLine extends BasicPoint {
	public PointOnLine(String name, double baseX, double baseY, double subX, double subY, boolean visible) {
		super(name, baseX, baseY, subX, subY, visible);
		m_kind = "PointOnLine";
		m_dragable = true;
	}
	public void paint(GeoCanvas parent, Graphics g, int mode) {
		if (m_relObj1 == null || !m_relObj1.m_valid) {
			m_valid = false;
			return;
		}
		m_valid = true;

		if (m_blinking) {
			m_hide = !m_hide;
			if (m_hide) {
			}
		}
		if (calcPos() && (m_visible || mode == GeoCanvas.SET_VISIBLE)) {
			g.setColor(getObjColor(mode));
			int x = (int)Math.round(m_baseX) - m_xoffset;
			int y = (int)Math.round(m_baseY) - m_yoffset;
			g.fillRect(x, y, m_xsize, m_ysize);
			if (m_selected) {
				g.setColor(Color.red);
				x = (int)Math.round(m_baseX) - m_xoffset2;
				y = (int)Math.round(m_baseY) - m_yoffset2;
				g.drawOval(x, y, m_xsize2, m_ysize2);
			}
		}
	}
	boolean calcPos() {
		double dx, dy, dr;

		OpeLine cl = (OpeLine)m_relObj1;
		if (cl != null && cl.isSubKind("Line")) {
			if (cl.isKind("LineSegment")) {
				// Moves the fraction m_subX/(m_subX+m_subY) of the segment vector from its base.
				m_baseX = cl.m_baseX + m_subX * cl.m_subX / (m_subX + m_subY);
				m_baseY = cl.m_baseY + m_subX * cl.m_subY / (m_subX + m_subY);
			} else {
				dx = cl.m_subX;
				dy = cl.m_subY;
				dr = Math.sqrt(dx * dx + dy * dy);
				double ndx, ndy;
				// Scales the unit direction by m_subX, so a negative value lies behind the base
				// point.
				ndx = m_subX * dx / dr;
				ndy = m_subX * dy / dr;
				m_baseX = cl.m_baseX + ndx;
				m_baseY = cl.m_baseY + ndy;
			}
			return true;
		} else {
			return false;
		}
	}
	public void move(int nx, int ny, int mx, int my) {
		OpeLine cl = (OpeLine)m_relObj1;
		if (cl != null && cl.isSubKind("Line")) {
			int x, y;
			double a1, b1, a2, b2;
			double ix, iy;
			x = nx;
			y = ny;
			double subX = 0;
			if (nx > 200) {
				int i = 0;
			}
			// Projects the pointer onto the line through the perpendicular. With base (0,0),
			// direction (10,10) and pointer (4,0), the foot is (2,2) and subX is about 2.83,
			// positive because it lies along the direction.
			if (OpeObj.NOT_ZERO(cl.m_subX) && OpeObj.NOT_ZERO(cl.m_subY)) {
				a1 = cl.m_subY / cl.m_subX;
				a2 = -cl.m_subX / cl.m_subY;
				b1 = cl.m_baseY - a1 * cl.m_baseX;
				b2 = y - a2 * x;
				ix = -(b1 - b2) / (a1 - a2);
				iy = a1 * ix + b1;
				double dx = ix - cl.m_baseX;
				double dy = iy - cl.m_baseY;
				double r = Math.sqrt(dx * dx + dy * dy);
				if (cl.m_subX * dx < 0) {
					subX = -r;
				} else {
					subX = r;
				}
		 	} else 	if (OpeObj.IS_ZERO(cl.m_subY)) {
				if (cl.m_subX >= 0) {
					subX = (x - cl.m_baseX);
				} else {
					subX = (cl.m_baseX - x);
				}
			} else if (OpeObj.IS_ZERO(cl.m_subX)) {
				if (cl.m_subY >= 0) {
					subX = (y - cl.m_baseY);
				} else {
					subX = (cl.m_baseY - y);
				}
			}
			if (cl.isKind("LineSegment")) {
				double dx, dy, dr;
				dx = cl.m_subX;
				dy = cl.m_subY;
				dr = Math.sqrt(dx * dx + dy * dy);
				// Converts the projected distance to percentages; on a segment of length 50 a
				// distance of 20 gives 40 and 60, and points beyond an end clamp to 0/100.
				if (subX >= 0 && subX <= dr) {
					double r = subX;
					m_subX = (r / dr) * 100;
					m_subY = ((dr - r) / dr) * 100;
				} else {
					if (subX < 0) {
						m_subX = 0;
						m_subY = 100;
					} else if (subX > dr) {
						m_subX = 100;
						m_subY = 0;
					}
				}
			} else if (cl.isKind("Ray") || cl.isKind("Ray2")) {
				// Rays clamp to the base point instead of going behind it.
				if (subX >= 0) {
					m_subX = subX;
				} else {
					m_subX = 0;
				}
			} else {
				m_subX = subX;
			}
		}
	}
}
