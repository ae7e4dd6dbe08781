/*
 * Draws a half-line from relObj1 in the direction (m_subX, m_subY) and lets drags rotate that
 * direction. Which precomputed endpoint it draws to is chosen from the direction's sign.
 */
import java.awt.Graphics;

class Ray extends OpeLine {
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
		m_baseX = m_relObj1.m_baseX;
		m_baseY = m_relObj1.m_baseY;
		calcPos(parent);
		if (m_visible || mode == GeoCanvas.SET_VISIBLE) {
			g.setColor(getObjColor(mode));
			if (m_subX > 0 || (m_subX == 0 && m_subY > 0)) {
				g.drawLine(
					(int)Math.round(m_baseX), (int)Math.round(m_baseY),
					m_toX, m_toY);
			} else {
				g.drawLine(
					(int)Math.round(m_baseX), (int)Math.round(m_baseY),
					m_fromX, m_fromY);
			}
		}
	}
	public Ray(String name, double baseX, double baseY, double subX, double subY, boolean visible) {
		super(name, baseX, baseY, subX, subY, visible);
		m_kind = "Ray";
		m_dragable = true;

		// A zero direction defaults to pointing straight up on screen.
		if (m_subX == 0 && m_subY == 0) m_subY = -32;
	}
	public boolean isInside(double x, double y) {
		// Checks only the side of the base point along x, or along y for vertical rays.
		if (m_subX == 0) {
			if (m_subY >= 0) {
				if (y < m_baseY) return false;	
			} else {
				if (y > m_baseY) return false;	
			}
		} else if (m_subX > 0) {
			if (x < m_baseX) return false;	
		} else {
			if (x > m_baseX) return false;	
		}
		return true;
	}
	public void move(int nx, int ny, int mx, int my) {
		double subX, subY;
		subX = nx - m_baseX;
		subY = ny - m_baseY;
		// The pointer sets the new direction, but if its dominant component flips sign the vector
		// is negated, keeping the ray's sense: current m_subX 10 with pointer offset (-30,5) gives
		// (30,-5).
		if (Math.abs(subX) > Math.abs(subY)) {
			if (m_subX > 0 && subX < 0 || m_subX < 0 && subX > 0) {
				m_subX = -subX;
				m_subY = -subY;
			} else {
				m_subX = subX;
				m_subY = subY;
			}
		} else {
			if (m_subY > 0 && subY < 0 || m_subY < 0 && subY > 0) {
				m_subX = -subX;
				m_subY = -subY;
			} else {
				m_subX = subX;
				m_subY = subY;
			}
		}
	}
}
