package app.model.airport

/** An airport of the flight route-sale map: a departure on sale, or one of its destinations. */
class SaleAirport(val code: String, val name: String)
