/*
 * Checks vehicle velocity, movement and proximity rules against a vehicle that goes from (0,0) at
 * t=0 to (10,0) at t=2, so its velocity is (10,0)/2 = (5,0).
 */
package es.upm.dit.adsw.practica4;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/*
	Pruebas de Vehiculo
 */
public class PruebaVehiculo {

	// en (10,0) en t=2, a velocidad (5,0)
	private Vehiculo v;

	@Before
	public void setUp() {
		v = new Vehiculo("v", new Vector(0, 0), 0, new Vector(10, 0), 2);
	}

	@Test
	public void testVelocidad() {
		Assert.assertEquals(new Vector(5, 0), v.getVelocidad());
		Assert.assertFalse(v.isParado());
		// Same position twice gives velocity (0,0).
		Assert.assertTrue(new Vehiculo("p", new Vector(3, 3), 0, new Vector(3, 3), 4).isParado());
		// Positions differ, but t equals t0, so getVelocidad returns (0,0) without dividing by
		// zero.
		Assert.assertTrue(new Vehiculo("q", new Vector(0, 0), 1, new Vector(3, 3), 1).isParado());
	}

	@Test
	public void testMover() {
		// The old pos (10,0) and t=2 shift into pos0 and t0, so the velocity becomes
		// ((10,5)-(10,0))/(3-2) = (0,5).
		v.mover(new Vector(10, 5), 3);
		Assert.assertEquals(new Vector(10, 0), v.getPos0());
		Assert.assertEquals(2, v.getT0(), 0);
		Assert.assertEquals(new Vector(10, 5), v.getPos());
		Assert.assertEquals(3, v.getT(), 0);
		// sigue a (0,5) por segundo
		v.mover(5);
		// From (10,5) at t=3 to t=5: (10,5)+(0,5)*2 = (10,15).
		Assert.assertEquals(new Vector(10, 15), v.getPos());
		Assert.assertEquals(5, v.getT(), 0);
	}

	@Test
	public void testCompatibilidad() {
		// en t=3 estara en (15,0)
		Assert.assertFalse(v.isPosicionCompatible(new Vector(15.5, 0), 3));
		// (15,2) is 2 from the predicted (15,0), at least DISTANCIA_MINIMA.
		Assert.assertTrue(v.isPosicionCompatible(new Vector(15, 2), 3));
		// Vehicle a is at (15.5,0) at t=3, which is 0.5 from (15,0).
		Assert.assertTrue(v.impacto(new Vehiculo("a", new Vector(15.5, 1), 2, new Vector(15.5, 0), 3)));
		// Vehicle b is at (20,0) at t=3, which is 5 away.
		Assert.assertFalse(v.impacto(new Vehiculo("b", new Vector(20, 1), 2, new Vector(20, 0), 3)));
		// de frente: en t=3 ambos en (15,0)
		Assert.assertTrue(v.isPeligroso(new Vehiculo("c", new Vector(21, 0), 1, new Vector(18, 0), 2)));
		// en paralelo a 5 de distancia
		Assert.assertFalse(v.isPeligroso(new Vehiculo("d", new Vector(0, 5), 0, new Vector(10, 5), 2)));
	}
}
