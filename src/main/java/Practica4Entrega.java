import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/*
	Arranque: comprueba las clases de la practica y ejecuta VehicleNavigationTest
 */
public class Practica4Entrega {

	/** Solo se activa si la comprobacion de clases ha ido bien. */
	static boolean testsEnabled = false;

	public static void main(String[] args) {
		String error = VehicleNavigationTest.checkRequiredClasses();
		if (error != null) {
			System.out.println(error);
			return;
		}
		testsEnabled = true;
		JUnitCore runner = new JUnitCore();
		runner.addListener(new SimpleProgressListener());
		Result resultado = runner.run(VehicleNavigationTest.class);
		System.out.println();
		for (Failure fallo : resultado.getFailures())
			System.out.println("Fallo: " + fallo);
		System.out.println("Pruebas superadas: " + (resultado.getRunCount() - resultado.getFailureCount())
				+ ", fallidas: " + resultado.getFailureCount());
	}
}
