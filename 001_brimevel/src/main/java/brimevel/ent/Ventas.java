package brimevel.ent;

import java.io.Serializable;
import javax.persistence.Entity;

@Entity
public class Ventas extends OperacionesAlmacen implements Serializable {


}
