/*
 * Path-only URL block, like the ones in ApiRoutes, for the transactions report.
 */
package app.auth

import io.ktor.http.URLBuilder
import io.ktor.http.path

val TransactionsReportUrl: URLBuilder.(URLBuilder) -> Unit = { path("/api/reports/transactions") }
