/**
 * Calls entrarEnTramo once on the owner's shared control and never leaves.
 */
class EnterSectionTask implements Runnable {

	final VehicleNavigationTest owner;
	
	EnterSectionTask(final VehicleNavigationTest owner){
		this.owner = owner;
	}
	
	public void run  () {
		owner.control.entrarEnTramo();
	}
}
