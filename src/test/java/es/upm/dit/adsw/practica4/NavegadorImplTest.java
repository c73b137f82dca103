/*
 * Checks the breadth-first route over the classpath graph: the order of the path's sections, the
 * sharing of section objects between opposite routes, an unreachable destination, and the movement
 * log of Vehiculo.
 */
package es.upm.dit.adsw.practica4;

import java.util.Locale;
import java.util.Scanner;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.junit.Assert;
import org.junit.Test;

public class NavegadorImplTest {

	private static GrafoPosiciones grafo() {
		// Locale.US makes nextDouble read dot decimals; each call builds new Tramo objects.
		return new GrafoPosiciones(new Scanner(
				NavegadorImplTest.class.getClassLoader().getResourceAsStream("grafo.txt")).useLocale(Locale.US));
	}

	private static NavegadorImpl navegador(GrafoPosiciones grafo, Vector pos, Vector destino) {
		// pos0 equals pos and t0 equals t, so the vehicle is stopped; the navigator reads only
		// getPos.
		NavegadorImpl n = new NavegadorImpl(new Vehiculo("v", pos, 0, pos, 0), grafo);
		n.setSecuenciaMovimientos(destino);
		return n;
	}

	@Test
	public void testRutaEnOrdenConTramosCompartidos() {
		GrafoPosiciones grafo = grafo();
		NavegadorImpl ida = navegador(grafo, new Vector(0, 0), new Vector(30, 0));
		// Both navigators share one graph, so assertSame can compare their Tramo objects.
		NavegadorImpl vuelta = navegador(grafo, new Vector(30, 0), new Vector(0, 0));
		Tramo[] tramos = new Tramo[3];
		Vector p = new Vector(0, 0);
		// Walks forward from p on each section and expects (10,0), (20,0), (30,0).
		for (int i = 0; i < 3; i++) {
			tramos[i] = ida.siguienteMovimiento();
			p = tramos[i].getOtroExtremo(p);
			Assert.assertEquals(new Vector(10 * (i + 1), 0), p);
		}
		Assert.assertNull(ida.siguienteMovimiento());
		// la vuelta usa los mismos tramos, en orden inverso
		for (int i = 2; i >= 0; i--)
			Assert.assertSame(tramos[i], vuelta.siguienteMovimiento());
	}

	@Test
	public void testDestinoInalcanzable() {
		// The search ends without reaching the destination, so the route stays empty and poll
		// returns null.
		Assert.assertNull(navegador(grafo(), new Vector(0, 0), new Vector(50, 50)).siguienteMovimiento());
	}

	@Test
	public void testLoggerRecibeMovimientos() {
		StringBuilder registros = new StringBuilder();
		// Adds the handler to the static logger, so it stays attached for later tests.
		Vehiculo.setLogger(new Handler() {
			public void publish(LogRecord r) {
				if (r.getLevel() == Level.FINE)
					registros.append(r.getParameters()[0]).append(r.getParameters()[1]).append(';');
			}
			public void flush() {
			}
			public void close() {
			}
		}, Level.FINE);
		Vehiculo v = new Vehiculo("id9", new Vector(0, 0), 0, new Vector(0, 0), 0);
		v.mover(new Vector(10, 0), 1);
		// The id and the position's toString, taken from the FINE record that mover logs.
		Assert.assertEquals("id9(10.0, 0.0);", registros.toString());
	}
}
