package com.fennorel.utils.model;

/**
 * Instances are created by reflection, so the public no-argument constructor must stay. Field
 * names must match the column names callers pass.
 */
public class Billet {
String date;
String code_pack;
/**
 * A wrapper type lets a blank cell leave this field null. Values are built through the type's
 * String constructor. For example, "12.0" parses into Double directly.
 */
Double quantity;
String code_vendeur;
String axe_livraison;
@Override
public String toString() {
	return "Billet [date=" + date + ", code_pack=" + code_pack + ", quantity=" + quantity + ", code_vendeur="
			+ code_vendeur + ", axe_livraison=" + axe_livraison + "]";
}
public String getDate() {
	return date;
}
public void setDate(String date) {
	this.date = date;
}
public String getCode_pack() {
	return code_pack;
}
public void setCode_pack(String code_pack) {
	this.code_pack = code_pack;
}
public Double getQuantity() {
	return quantity;
}
public void setQuantity(Double quantity) {
	this.quantity = quantity;
}
public String getCode_vendeur() {
	return code_vendeur;
}
public void setCode_vendeur(String code_vendeur) {
	this.code_vendeur = code_vendeur;
}
public String getAxe_livraison() {
	return axe_livraison;
}
public void setAxe_livraison(String axe_livraison) {
	this.axe_livraison = axe_livraison;
}
}
