/**
 * Undo log entry: an operation code (CREATE, MOVE or REMOVE), its object, and the next entry.
 */
class History{
  static final int CREATE = 1;
  static final int MOVE = 2;
  static final int REMOVE = 3;

  public int m_ope;
  public OpeObj m_obj;
  public History next;

  public History(){
    m_ope = 0;
    m_obj = null;
    next = null;
  }
  public History(int ope,OpeObj obj){
    m_ope = ope;
    m_obj = obj;
    next = null;
  }
}
