/*
 * Declares a public class that has no fields, constructors or methods.
 */
package com.bratevia.icecream.resultlogic;

public class IcecreamResultLogicEngine {

}
