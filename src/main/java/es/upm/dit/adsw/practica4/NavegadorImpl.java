package es.upm.dit.adsw.practica4;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/*
	Navegador que sigue la ruta con menos tramos (busqueda en anchura)
 */
public class NavegadorImpl implements Navegador {

	private final Vehiculo vehiculo;
	private final GrafoPosiciones grafo;
	private final Deque<Tramo> ruta = new ArrayDeque<>();

	public NavegadorImpl(Vehiculo vehiculo, GrafoPosiciones grafo) {
		this.vehiculo = vehiculo;
		this.grafo = grafo;
	}

	public Vehiculo getVehiculo() {
		return vehiculo;
	}

	public void setSecuenciaMovimientos(Vector destino) {
		ruta.clear();
		Vector origen = vehiculo.getPos();
		// para cada posicion alcanzada, el tramo por el que se llega
		Map<Vector, Tramo> llegada = new HashMap<>();
		Deque<Vector> pendientes = new ArrayDeque<>();
		llegada.put(origen, null);
		pendientes.add(origen);
		while (!pendientes.isEmpty() && !llegada.containsKey(destino)) {
			Vector p = pendientes.poll();
			for (Tramo tramo : grafo.getTramos(p)) {
				Vector q = tramo.getOtroExtremo(p);
				if (!llegada.containsKey(q)) {
					llegada.put(q, tramo);
					pendientes.add(q);
				}
			}
		}
		if (!llegada.containsKey(destino))
			return;
		// se recorre de destino a origen
		for (Vector p = destino; !p.equals(origen); ) {
			Tramo tramo = llegada.get(p);
			ruta.addFirst(tramo);
			p = tramo.getOtroExtremo(p);
		}
	}

	public Tramo siguienteMovimiento() {
		return ruta.poll();
	}
}
