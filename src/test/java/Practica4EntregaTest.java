/*
 * Runs the entry point with standard output captured and checks the printed summary, then runs
 * each of the project's own test classes and requires that they pass.
 */
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

import es.upm.dit.adsw.practica4.PruebaControlEntradaImpl;
import es.upm.dit.adsw.practica4.PruebaVehiculo;

public class Practica4EntregaTest {

	@Test
	public void testArranquePasaElComprobador() throws Exception {
		PrintStream salida = System.out;
		ByteArrayOutputStream texto = new ByteArrayOutputStream();
		// Autoflush makes sure every println reaches the buffer.
		System.setOut(new PrintStream(texto, true, "UTF-8"));
		try {
			Practica4Entrega.main(new String[0]);
		} finally {
			// Restored in finally, so later output is printed normally even if main throws.
			System.setOut(salida);
		}
		String out = texto.toString("UTF-8");
		System.out.println(out);
		Assert.assertFalse(out, out.contains("Error al cargar"));
		Assert.assertFalse(out, out.contains("Fallo: "));
		// Passes only when exactly ten tests run and none fail.
		Assert.assertTrue(out, out.contains("Pruebas superadas: 10, fallidas: 0"));
	}

	@Test
	public void testPruebasPropiasPasan() {
		for (Class<?> c : new Class<?>[] { PruebaControlEntradaImpl.class, PruebaVehiculo.class }) {
			// Each class runs in its own JUnit run, and its failures appear in the message.
			Result r = JUnitCore.runClasses(c);
			Assert.assertTrue(c.getSimpleName() + ": " + r.getFailures(), r.wasSuccessful());
		}
	}
}
