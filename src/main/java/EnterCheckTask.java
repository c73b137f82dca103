/**
 * Starts while the section is held, so its entry must return a positive value.
 */
class EnterCheckTask implements Runnable {

	final VehicleNavigationTest owner;
	
	EnterCheckTask(final VehicleNavigationTest owner){
		this.owner = owner;
	}
/*Este run cubre lo esperado para permitir el acceso al control */
	public void run  () {
		if (owner.control.entrarEnTramo()<=0){
			owner.timingError = true;
			return;
		}
		owner.control.salirDeTramo();
	}
}
