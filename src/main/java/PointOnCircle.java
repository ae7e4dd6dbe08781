/*
 * Places a point on a circle or arc (relObj1) and turns pointer drags back into its parameters.
 * For a plain circle m_subX holds an angle in degrees; for an arc m_subX and m_subY are
 * percentages along the arc, summing to 100 after move. paint calls calcPos before drawing, so the
 * position always follows the circle's current centre and radius.
 */
import java.awt.Color;
import java.awt.Graphics;

class PointOnCircle extends BasicPoint {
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
	public PointOnCircle(String name, double baseX, double baseY, double subX, double subY, boolean visible) {
		super(name, baseX, baseY, subX, subY, visible);
		m_kind = "PointOnCircle";
		m_dragable = true;
	}
	/**
	 * Radius is the length of the circle's sub vector.
	 */
	boolean calcPos() {
		double dx, dy, dr;
		double ddx, ddy;

		OpeCircle cc = (OpeCircle)m_relObj1;
		if (cc != null && cc.isSubKind("Circle")) {
			dx = cc.m_subX;
			dy = cc.m_subY;
			dr = Math.sqrt(dx * dx + dy * dy);
			double kakudo;
			if (cc.isKind("Arc")) {
				Arc arc = (Arc)cc;
				double start, end;
				start = arc.m_start;
				end = arc.m_end;
				if (end < start) end += 360;
				if (arc.m_start == arc.m_kaku1) {
					// Interpolates between the arc's ends; which of the two parameters measures
					// from the start depends on whether m_start equals m_kaku1. With start 350,
					// end 10 (lifted to 370), m_subX 25 and m_subY 75, the angle is 355.
					kakudo = start + (end - start) * m_subX / (m_subX + m_subY);
				} else {
					kakudo = start + (end - start) * m_subY / (m_subX + m_subY);
				}
			} else {
				kakudo = m_subX;
			}

			ddx = dr * Math.cos(kakudo * Math.PI / 180.0);
			ddy = dr * Math.sin(kakudo * Math.PI / 180.0);
			m_baseX = cc.m_baseX + ddx;
			// Subtracts the sine part because screen y grows downward.
			m_baseY = cc.m_baseY - ddy;
			/* 円弧の範囲外なら近い方の端点に寄せる */
			if (cc.isKind("Arc") && (m_subX < 0 || m_subY < 0)) {
				double x1, y1, x2, y2;
				x1 = cc.m_relObj1.m_baseX;
				y1 = cc.m_relObj1.m_baseY;
				x2 = cc.m_relObj3.m_baseX;
				y2 = cc.m_relObj3.m_baseY;

				double d1, d2;
				d1 = (m_baseX - x1) * (m_baseX - x1) + (m_baseY - y1) * (m_baseY - y1);
				d2 = (m_baseX - x2) * (m_baseX - x2) + (m_baseY - y2) * (m_baseY - y2);
				if (d1 < d2) {
					m_baseX = x1;
					m_baseY = y1;
				}
				else {
					m_baseX = x2;
					m_baseY = y2;
				}
			}
			return true;
		} else {
			return false;
		}
	}
	public void move(int nx, int ny, int mx, int my) {
		OpeCircle cl = (OpeCircle)m_relObj1;
		if (cl != null) {
			int x, y;
			double kaku;
			x = nx;
			y = ny;
			double cx, cy;
			cx = cl.m_baseX;
			cy = cl.m_baseY;
			// Arguments are (dx, dy), so after subtracting 90 degrees the result matches calcPos:
			// a pointer to the right gives 0, above gives 90.
			kaku = Math.atan2(x - cx, y - cy);
			if (cl.isKind("Arc")) {
				Arc arc = (Arc)cl;
				double kakudo;
				kakudo = (kaku / Math.PI * 180 - 90);
				double start, end;
				start = arc.m_start;
				end = arc.m_end;
				for (; start > end; end += 360);
				for (; kakudo < start; kakudo += 360);
				if (arc.m_start == arc.m_kaku1) {
					// With start 0, end 90 and the pointer at 180, m_subX becomes 200 and m_subY
					// -100, which makes calcPos snap to an end.
					m_subX = ((kakudo - start) / (end - start)) * 100;
					m_subY = ((end - kakudo) / (end - start)) * 100;
				} else {
					m_subY = ((kakudo - start) / (end - start)) * 100;
					m_subX = ((end- kakudo) / (end - start)) * 100;
				}
			} else {
				m_subX = (kaku / Math.PI * 180 - 90);
			}
		}
	}
}
