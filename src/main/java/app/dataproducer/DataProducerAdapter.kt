/*
 * Lets a plain function act as a DataProducer: each suspending produce call passes its request
 * straight to that function and returns its possibly null result.
 */
package app.dataproducer

import app.dataproducer.core.DataProducer
import app.dataproducer.core.ProduceRequest

class DataProducerAdapter(private val produceNewData: (request: ProduceRequest) -> Any?) :
    DataProducer {

    override suspend fun produce(request: ProduceRequest): Any? {
        return produceNewData(request)
    }
}
