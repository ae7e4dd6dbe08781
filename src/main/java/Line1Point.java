/*
 * A line through a single point: each paint copies its base from that point, and dragging sets its
 * direction.
 */
import java.awt.Graphics;

public class Line1Point extends BasicLine
{
	public Line1Point(String name, double basex, double basey, double subx, double suby, boolean visible)
	{
		super(name, basex, basey, subx, suby, visible);
		m_kind = "Line1Point";
		// A zero direction would give no line, so it defaults to (0, 32).
		if (m_subX == 0 && m_subY == 0) {
			m_subY = 32;
		}
	}

	public	void		paint(GeoCanvas parent, Graphics g, int mode)
	{
		if (m_relObj1 == null || m_relObj1.m_valid == false) {
			m_valid = false;
			return;
		}
		m_valid = true;
		m_baseX = m_relObj1.m_baseX;
		m_baseY = m_relObj1.m_baseY;
		super.paint(parent, g, mode);
	}

	public void move(int nx, int ny, int mx, int my)
	{
		double	subx = nx - m_baseX;
		double	suby = ny - m_baseY;
	//   反対側にマウスがきたときは、長さ符号も逆向きにする
		if (Math.abs(subx) > Math.abs(suby)) {
			if ((m_subX > 0 && subx < 0) || (m_subX < 0 && subx > 0)) {
				m_subX = -subx;
				m_subY = -suby;
			}
			else {
				m_subX = subx;
				m_subY = suby;
			}
		}
		else {
			if ((m_subY > 0 && suby < 0) || (m_subY < 0 && suby > 0)) {
				m_subX = -subx;
				m_subY = -suby;
			}
			else {
				m_subX = subx;
				m_subY = suby;
			}
		}
	}
}
