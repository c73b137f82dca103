package es.upm.dit.adsw.practica4;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/*
	Plano de tramos: cada linea "x1 y1 x2 y2" es un tramo de doble sentido
 */
public class GrafoPosiciones {

	private final Map<Vector, List<Tramo>> tramos = new HashMap<>();

	public GrafoPosiciones(Scanner in) {
		while (in.hasNext()) {
			Vector a = new Vector(in.nextDouble(), in.nextDouble());
			Vector b = new Vector(in.nextDouble(), in.nextDouble());
			// el mismo tramo sirve en los dos sentidos
			Tramo tramo = new Tramo(a, b);
			tramos.computeIfAbsent(a, k -> new ArrayList<>()).add(tramo);
			tramos.computeIfAbsent(b, k -> new ArrayList<>()).add(tramo);
		}
	}

	/** Tramos que tocan la posicion pos. */
	public List<Tramo> getTramos(Vector pos) {
		return tramos.getOrDefault(pos, Collections.<Tramo>emptyList());
	}
}
