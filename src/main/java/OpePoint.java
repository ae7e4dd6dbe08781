// 点の描画コンポーネントのクラス
class OpePoint extends OpeObj {
    /**
     * Each offset is roughly half its size (2 of 5, 5 of 10), and the selected values are twice
     * the normal ones.
     */
    int m_xoffset = 2;				// 矩形Ｘオフセット値
    int m_yoffset = 2;				// 矩形Ｙオフセット値
    int m_xsize = 5;				// 矩形Ｘサイズ値
    int m_ysize = 5;				// 矩形Ｙサイズ値
    
    int m_xoffset2 = 5;				// 矩形Ｘオフセット値（選択された場合）
    int m_yoffset2 = 5;				// 矩形Ｙオフセット値（選択された場合）
    int m_xsize2 = 10;				// 矩形Ｘサイズ値（選択された場合）
    int m_ysize2 = 10;				// 矩形Ｙサイズ値（選択された場合）
    
    //
    // コンストラクタ
    //
    public OpePoint(
    	final String name,
    	final double baseX,
    	final double baseY,
    	final double subX,
    	final double subY,
	    final boolean visible)
    {
	    super(name, baseX, baseY, subX, subY, visible);
	    // Only m_subKind is set, and it is the "Point" tag that the line subclasses check on their
	    // related object.
	    m_subKind = "Point";
    }
    
    //
    // コピーコンストラクタ
    //
    public OpePoint(
    	final OpePoint src)
    {
    	// The rectangle fields are not copied from src; they take their initial values.
    	super(src);
    }
}
