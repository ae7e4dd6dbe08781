/**
 * Plain mutable pair of double coordinates x and y.
 */
public class DPoint{
  public double x,y;
  public DPoint(double xx,double yy){
    x = xx; y = yy;
  }
}
