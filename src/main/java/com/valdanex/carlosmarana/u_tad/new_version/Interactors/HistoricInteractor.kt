/*
 * Declares an empty class with no members or behaviour.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Interactors

class HistoricInteractor {
}
