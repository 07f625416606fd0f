package brimevel.ent;

import java.io.Serializable;
import javax.persistence.Entity;

@Entity
public class SubProductos extends Productos implements Serializable {


}
