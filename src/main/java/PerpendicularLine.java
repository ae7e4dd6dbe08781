/*
 * Draws the line through a point that stands perpendicular to another line, both taken from
 * related objects 1 and 2 on every paint. A missing or invalid related object makes the line
 * invalid and stops drawing. Otherwise the base point and a rotated direction are set, and calcPos
 * clips the result to the canvas. The line is drawn when visible or in SET_VISIBLE mode, and
 * blinking toggles m_hide each time.
 */
import java.awt.Graphics;

// 垂線の描画コンポーネントのクラス
class PerpendicularLine extends OpeLine {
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

    	final OpePoint cp = (OpePoint) m_relObj1;
    	final OpeLine  cl = (OpeLine)  m_relObj2;
    	if ((cp != null) && (cl != null) &&
    		cp.isSubKind("Point") && cl.isSubKind("Line")) {
    		// 移動後の座標を計算
    		// 基点は点の座標、方向は直線に垂直
    		m_baseX = cp.m_baseX;
    		m_baseY = cp.m_baseY;
    		// (-dy, dx) is the reference direction turned by 90 degrees. A line direction of (3,1)
    		// becomes (-1,3), and their dot product -3+3 is 0.
    		m_subX = -cl.m_subY;
    		m_subY = cl.m_subX;

    		// 画面座標の計算
			calcPos(parent);
	    
	    	// 表示
	    	if (m_visible || (mode == GeoCanvas.SET_VISIBLE)) {
	    		// Reaching this point means the line is visible or the mode is SET_VISIBLE, so
	    		// getObjColor returns a colour and not null.
	    		g.setColor(getObjColor(mode));
	    		g.drawLine(m_fromX, m_fromY, m_toX, m_toY);
	    	}
    	}
    }
    
    //
    // コンストラクタ
    //
    public PerpendicularLine(
    	final String name,
    	final double baseX,
    	final double baseY,
    	final double subX,
    	final double subY,
	    final boolean visible)
    {
	    super(name, baseX, baseY, subX, subY, visible);
	    m_kind = "PerpendicularLine";
    }
}
