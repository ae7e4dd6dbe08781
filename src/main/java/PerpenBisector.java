/*
 * Draws the perpendicular bisector of two points held as related objects 1 and 2, recomputing it
 * from their current positions on every paint. A missing or invalid related object marks the line
 * invalid and skips drawing. Otherwise the base point and direction are set, calcPos clips the
 * line to the canvas, and it is drawn if visible or in SET_VISIBLE mode. A blinking line flips
 * m_hide on each paint, and getObjColor then returns white.
 */
import java.awt.Graphics;

// 垂直二等分線の描画コンポーネントのクラス
class PerpenBisector extends OpeLine {
    //
    // 描画
    //
    public void paint(
    	final GeoCanvas parent,
    	final Graphics g,
    	final int mode)
    {
    	// 関連オブジェクトの確認
    	if ((m_relObj1 == null) || !m_relObj1.m_valid ||
    		(m_relObj2 == null) || !m_relObj2.m_valid)
    	{
    		m_valid = false;
    		return;
    	}
    	m_valid = true;

    	// 点滅
    	if (m_blinking) {
    		m_hide = !m_hide;
    		if (m_hide) {
    		}
    	}

    	final OpePoint cp1 = (OpePoint) m_relObj1;
    	final OpePoint cp2 = (OpePoint) m_relObj2;
    	if ((cp1 != null) && (cp2 != null) &&
    		cp1.isSubKind("Point") && cp2.isSubKind("Point")) {
    		// 移動後の座標を計算
    		// 基点は2点の中点、方向は2点を結ぶ線に垂直
    		m_baseX = (cp1.m_baseX + cp2.m_baseX) / 2.0;
    		m_baseY = (cp1.m_baseY + cp2.m_baseY) / 2.0;
    		// Rotating the vector p1-p2 by 90 degrees gives the direction. For p1 (0,0) and p2
    		// (4,2), the base is (2,1) and the direction is (2,-4), whose dot product with (-4,-2)
    		// is 0.
    		m_subX = -(cp1.m_baseY - cp2.m_baseY);
    		m_subY = cp1.m_baseX - cp2.m_baseX;

    		// 画面座標の計算
			calcPos(parent);
	    
	    	// 表示
	    	if (m_visible || (mode == GeoCanvas.SET_VISIBLE)) {
	    		// This branch runs only when the line is visible or the mode is SET_VISIBLE, the
	    		// two cases where getObjColor returns a colour rather than null.
	    		g.setColor(getObjColor(mode));
	    		g.drawLine(m_fromX, m_fromY, m_toX, m_toY);
	    	}
    	}
    }
    
    //
    // コンストラクタ
    //
    public PerpenBisector(
    	final String name,
    	final double baseX,
    	final double baseY,
    	final double subX,
    	final double subY,
	    final boolean visible)
    {
	    super(name, baseX, baseY, subX, subY, visible);
	    m_kind = "PerpenBisector";
    }
}
