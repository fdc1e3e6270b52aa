/*
 * Mutable holder for three strings, each starting as the empty string instead of null, set and
 * read through plain getters and setters.
 */
package the.vitamindprotector;

public class StringTriple {
	private String firstValue ="";
	private String secondValue ="";
	private String thirdValue ="";
	
	public String getFirstValue() {
		return firstValue;
	}
	public void setFirstValue(String firstValue) {
		this.firstValue = firstValue;
	}
	public String getSecondValue() {
		return secondValue;
	}
	public void setSecondValue(String secondValue) {
		this.secondValue = secondValue;
	}
	public String getThirdValue() {
		return thirdValue;
	}
	public void setThirdValue(String thirdValue) {
		this.thirdValue = thirdValue;
	}


}
