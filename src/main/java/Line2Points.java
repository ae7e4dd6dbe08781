/*
 * An infinite line through two points: each paint takes the first point as base and the difference
 * to the second as direction, and drawing is skipped when the two coincide. Dragging is enabled
 * only when both related objects are BasicPoint, and it then moves both points with the same
 * arguments.
 */
import java.awt.Graphics;

class Line2Points extends BasicLine
{
	public Line2Points(String name, double basex, double basey, double subx, double suby, boolean visible)
	{
		super(name, basex, basey, subx, suby, visible);
		m_kind = "Line2Points";	// 直線と言うカテゴリに属します
		m_dragable = false;
	}
	public	void		paint(GeoCanvas parent, Graphics g, int mode)
	{
		if (m_relObj1 == null || m_relObj1.m_valid == false
		 || m_relObj2 == null || m_relObj2.m_valid == false) {
			m_valid = false;
			return;
		}
		m_valid = true;
		OpePoint		cp1 = (OpePoint)m_relObj1;
		OpePoint		cp2 = (OpePoint)m_relObj2;

		if (cp1 != null && cp2 != null && cp1.isSubKind("Point") && cp2.isSubKind("Point")) {
			m_baseX = cp1.m_baseX;		// ベースポイントとサブポイントに座標を保存
			m_baseY = cp1.m_baseY;
			m_subX = cp2.m_baseX - m_baseX;
			m_subY = cp2.m_baseY - m_baseY;
			if (m_subX != 0 || m_subY != 0) {
				super.paint(parent, g, mode);
			}
		}
	}
	public	void	setRelObj(OpeObj one, OpeObj two, OpeObj three)						// define relative objects (3)
	{
		super.setRelObj(one, two, three);
		if (one == null || one.isKind("BasicPoint") == false
		 || two == null || two.isKind("BasicPoint") == false) return;
		// Dragging starts off from the constructor and is turned on here only for two BasicPoint
		// inputs.
		m_dragable = true;
	}

	public void move(int nx, int ny, int mx, int my)
	{
		if (m_dragable == true) {
			m_relObj1.move(nx, ny, mx, my);
			m_relObj2.move(nx, ny, mx, my);
		}
	}
}
