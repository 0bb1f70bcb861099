/*
 * Holds the package's C2D_MESSAGE permission name as a single string constant.
 */
package romeo.com.romeo;

public final class Manifest {

  public static final class permission {

    public static final String C2D_MESSAGE = "romeo.com.romeo.permission.C2D_MESSAGE";
  }

}
