/*
 * Ray through two points: each paint derives the direction from relObj1 to relObj2, then draws as
 * a Ray. Dragging is enabled only when both defining objects are basic points, and then forwards
 * the drag to both.
 */
import java.awt.Graphics;

class Ray2 extends Ray {
	public void paint(GeoCanvas parent, Graphics g, int mode) {
		if (m_relObj1 == null || !m_relObj1.m_valid ||
		    m_relObj2 == null || !m_relObj2.m_valid) {
			m_valid = false;
			return;
		}
		m_valid = true;

		m_subX = m_relObj2.m_baseX - m_relObj1.m_baseX;
		m_subY = m_relObj2.m_baseY - m_relObj1.m_baseY;
		// Coincident points give no direction, so nothing is drawn.
		if (m_subX != 0 || m_subY != 0)
			super.paint(parent, g, mode);
	}
	public void setRelObj(OpeObj obj1, OpeObj obj2, OpeObj obj3) {
		super.setRelObj(obj1, obj2, obj3);
		if (obj1 != null && obj1.isKind("BasicPoint") &&
		    obj2 != null && obj2.isKind("BasicPoint")) {
			m_dragable = true;
		}
	}
	public Ray2(String name, double baseX, double baseY, double subX, double subY, boolean visible) {
		super(name, baseX, baseY, subX, subY, visible);
		m_kind = "Ray2";
		m_dragable = false;
	}
	public void move(int nx, int ny, int mx, int my) {
		if (m_dragable) {
			m_relObj1.move(nx, ny, mx, my);
			m_relObj2.move(nx, ny, mx, my);
		}
	}
}
