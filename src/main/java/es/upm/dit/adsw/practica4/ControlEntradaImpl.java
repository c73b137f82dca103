package es.upm.dit.adsw.practica4;

/*
	Monitor de un tramo: guarda la hebra que esta dentro
 */
public class ControlEntradaImpl implements ControlEntrada {

	private Thread ocupante = null;

	public synchronized long entrarEnTramo() {
		Thread hebra = Thread.currentThread();
		if (ocupante == hebra)
			throw new IllegalStateException("La hebra ya esta en el tramo");
		if (ocupante == null) {
			ocupante = hebra;
			return -1;
		}
		long inicio = System.currentTimeMillis();
		boolean interrumpida = false;
		while (ocupante != null) {
			try {
				wait();
			} catch (InterruptedException e) {
				interrumpida = true;
			}
		}
		ocupante = hebra;
		if (interrumpida)
			hebra.interrupt();
		// siempre positivo aunque la espera no llegue a un milisegundo
		return Math.max(1, System.currentTimeMillis() - inicio);
	}

	public synchronized void salirDeTramo() {
		if (ocupante != Thread.currentThread())
			throw new IllegalStateException("La hebra no esta en el tramo");
		ocupante = null;
		notifyAll();
	}
}
