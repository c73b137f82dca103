/*
 * Immutable 2D vector: each arithmetic operation returns a new instance. Equality is exact on both
 * coordinates, so values reached by different arithmetic may not match as map keys.
 */
package es.upm.dit.adsw.practica4;

/*
	Posicion o velocidad en el plano
 */
public class Vector {

	private final double x;
	private final double y;

	public Vector(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public Vector sumar(Vector v) {
		return new Vector(x + v.x, y + v.y);
	}

	public Vector restar(Vector v) {
		return new Vector(x - v.x, y - v.y);
	}

	public Vector escalar(double k) {
		return new Vector(x * k, y * k);
	}

	public double distancia(Vector v) {
		// Euclidean distance, computed with Math.hypot.
		return Math.hypot(x - v.x, y - v.y);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Vector))
			return false;
		Vector v = (Vector) o;
		// Double == treats -0.0 and 0.0 as equal and makes NaN unequal even to itself.
		return x == v.x && y == v.y;
	}

	@Override
	public int hashCode() {
		// + 0.0 iguala -0.0 y 0.0, que equals da por iguales
		return 31 * Double.hashCode(x + 0.0) + Double.hashCode(y + 0.0);
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ")";
	}
}
