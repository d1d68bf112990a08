/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.renlatia.eezyplus.model;

public class CompaniesList {
}
