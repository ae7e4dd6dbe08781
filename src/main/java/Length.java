/*
 * Shows the distance between two points as a text label in grid units. The label sits at their
 * midpoint plus a draggable offset held in m_subX/m_subY, and isInside and move work on that label
 * box.
 */
import java.awt.Font;
import java.awt.Graphics;

class Length extends OpeObj
{
	public Length(String name,
				double basex, double basey, double subx, double suby, boolean visible)
	{
		super(name, basex, basey, subx, suby, visible);
		m_kind = "Length";
		m_subKind = "Length";
		m_dragable = true;
	}

	public void	paint(GeoCanvas parent, Graphics g, int mode)				// paints itself
	{
		if (m_relObj1 == null || m_relObj1.m_valid == false
		 || m_relObj2 == null || m_relObj2.m_valid == false) {
			m_valid = false;
			return;
		}
		m_valid = true;
		if (m_blinking) {
			m_hide = !m_hide;
			if (m_hide) {
			}
		}

		double	x1 = m_relObj1.m_baseX;
		double	y1 = m_relObj1.m_baseY;
		double	x2 = m_relObj2.m_baseX;
		double	y2 = m_relObj2.m_baseY;
		double	r = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
		int		grid = parent.m_grid;
		// A non-positive grid falls back to 32 pixels per unit, and the result is rounded to one
		// decimal. Example: points 104 apart with grid 32 give 3.25, round(32.5)=33, shown as 3.3.
		if (grid <= 0) grid = 32;
		r = r / grid;
		r = Math.round(r * 10.0); r = r / 10.0;
		String	str = Double.toString(r);
		int		vx = (int)((x1 + x2) / 2 + m_subX);
		int		vy = (int)((y1 + y2) / 2 + m_subY);

		if (m_visible || mode == GeoCanvas.SET_VISIBLE) {
			g.setColor(getObjColor(mode));
			Font	f = g.getFont();
			f.getSize();
			Font fn = new Font(f.getName(), f.getStyle(), 16);
			g.setFont(fn);
			// The baseline sits 16 below vy, at the bottom of the 32 by 16 hit box that isInside
			// tests.
			g.drawString(str, vx, vy + 16);
		}
	}

	public boolean isInside(int x, int y)
	{
		double	xx = (m_relObj1.m_baseX + m_relObj2.m_baseX) / 2.0 + m_subX;
		double	yy = (m_relObj1.m_baseY + m_relObj2.m_baseY) / 2.0 + m_subY;
		if (x > xx && x < xx + 32 && y > yy && y < yy + 16) return true;
		return false;
	}

	public void move(int nx, int ny, int mx, int my)
	{
		// Only the offset changes, so the label moves while the distance it shows does not.
		m_subX += mx;
		m_subY += my;
	}
}
