/*
 * Unit tests for the section monitor: a free section returns a negative value, a second thread
 * blocks until the owner leaves and then gets a positive wait, and leaving without entering or
 * entering twice from one thread throws IllegalStateException.
 */
package es.upm.dit.adsw.practica4;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/*
	Pruebas de ControlEntradaImpl
 */
public class PruebaControlEntradaImpl {

	private ControlEntradaImpl control;
	/**
	 * Written by the second thread and read by the test thread after join.
	 */
	private volatile long espera;

	@Before
	public void setUp() {
		// A new monitor per test, so no test starts with an occupant left by another.
		control = new ControlEntradaImpl();
	}

	@Test(timeout = 5000)
	public void testEntradaLibreYEspera() throws InterruptedException {
		Assert.assertTrue("Tramo libre: valor negativo", control.entrarEnTramo() < 0);
		Thread otra = new Thread(() -> {
			espera = control.entrarEnTramo();
			control.salirDeTramo();
		});
		otra.start();
		// Gives the second thread time to reach wait() before the isAlive check.
		Thread.sleep(200);
		Assert.assertTrue("Debe esperar mientras el tramo esta ocupado", otra.isAlive());
		// Clears the occupant and calls notifyAll, which wakes the waiting thread so it can enter.
		control.salirDeTramo();
		otra.join();
		Assert.assertTrue("Tras esperar: valor positivo", espera > 0);
	}

	@Test(expected = IllegalStateException.class)
	public void testSalirSinEntrar() {
		control.salirDeTramo();
	}

	/**
	 * The second call throws before waiting; the timeout fails the test if it blocks instead.
	 */
	@Test(timeout = 1000, expected = IllegalStateException.class)
	public void testEntrarDosVeces() {
		control.entrarEnTramo();
		control.entrarEnTramo();
	}
}
